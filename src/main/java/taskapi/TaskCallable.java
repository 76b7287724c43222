/*
 * Completes its own TaskCompletion: fail sets an exception and succeed sets a result.
 */
package taskapi;

public final class TaskCallable {
    public final TaskCompletion completion = new TaskCompletion();

    public final void fail(Exception exception) {
        this.completion.setException(exception);
    }

    public final void succeed(Object result) {
        this.completion.setResult(result);
    }
}
