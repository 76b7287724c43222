/*
 * Logging component with a verbose and an error channel; each channel writes through Log.println
 * at its own priority under the tag FA, and logValue appends the value after a colon.
 */
package measurement;

import android.util.Log;

public final class ReferrerLogger extends Component {
    public final Channel verbose = new Channel(Log.VERBOSE);
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(this.priority, "FA", message);
        }

        public final void logValue(Object value, String message) {
            Log.println(this.priority, "FA", message + ": " + value);
        }
    }
}
