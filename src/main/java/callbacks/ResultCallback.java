/*
 * Receives a result on success or the throwable on failure.
 */
package callbacks;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
