/*
 * Global flags whose values can be changed at run time; isEnabled reports whether a flag currently
 * holds Boolean.TRUE and ignores appId.
 */
package measurement;

public final class FeatureFlags {
    public static final Flag SERVICE_RETRY_ENABLED = new Flag(Boolean.TRUE);
    // Milliseconds
    public static final Flag SERVICE_RETRY_DELAY = new Flag(5000L);

    public static final class Flag {
        public volatile Object value;

        Flag(Object value) {
            this.value = value;
        }

        public final Object get(Object override) {
            // A non-null override always wins over the stored value.
            return override != null ? override : this.value;
        }
    }

    public final boolean isEnabled(String appId, Flag flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }
}
