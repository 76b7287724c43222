/*
 * Wraps a Result listener that receives a successful value.
 */
package channels;

public final class SuccessCallback {
    public final Result result;

    public SuccessCallback(Result result) {
        this.result = result;
    }

    public interface Result {
        void success(Object value);
    }
}
