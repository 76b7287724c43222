/*
 * Receives a delivered result; ApiManager passes ConnectionResult values.
 */
package resolution;

public interface ResultDelivery {
    void deliver(Object result);
}
