/*
 * Single-method callback that receives a result object.
 */
package taskapi;

public interface ResultListener {
    void onResult(Object result);
}
