/*
 * Checked exception carrying a message and the underlying cause.
 */
package mlkit;

public final class MlKitException
extends Exception {
    public MlKitException(String message, Throwable cause) {
        super(message, cause);
    }
}
