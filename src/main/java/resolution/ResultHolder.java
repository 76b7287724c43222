/*
 * Holds one value; volatile makes each write visible to other threads.
 */
package resolution;

public final class ResultHolder {
    public volatile Object value;
}
