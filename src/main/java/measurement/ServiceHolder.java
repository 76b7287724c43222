/*
 * Wraps a single ScreenTracker reference, set at construction.
 */
package measurement;

public final class ServiceHolder {
    public final ScreenTracker tracker;

    public ServiceHolder(ScreenTracker tracker) {
        this.tracker = tracker;
    }
}
