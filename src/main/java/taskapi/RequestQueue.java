/*
 * Callback told when an ApiRequest completes.
 */
package taskapi;

public interface RequestQueue {
    void onComplete(ApiRequest request);
}
