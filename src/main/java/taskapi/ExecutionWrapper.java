/*
 * Unchecked exception whose only content is the wrapped cause.
 */
package taskapi;

public final class ExecutionWrapper
extends RuntimeException {
    public ExecutionWrapper(Throwable cause) {
        super(cause);
    }
}
