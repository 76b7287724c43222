/*
 * One queued trigger URI string; the core registers these from the head of its queue.
 */
package measurement;

public final class TriggerUri {
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }
}
