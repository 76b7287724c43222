/*
 * Immutable pair of a package name and a millisecond timestamp for one session.
 */
package measurement;

public final class SessionState {
    public final String packageName;
    public final long timestamp;

    public SessionState(String packageName, long timestamp) {
        this.packageName = packageName;
        this.timestamp = timestamp;
    }
}
