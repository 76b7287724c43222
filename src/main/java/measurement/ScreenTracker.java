/*
 * Tracks the connection to the measurement service: service is non-null while connected, and
 * runOnService runs work at once on the caller's thread only then and otherwise logs and drops it.
 * startIdleTimer schedules handleDisconnect on the main looper 60 seconds later.
 */
package measurement;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ScheduledExecutorService;

public final class ScreenTracker extends Component {
    public final AppMeasurementApp measurementApp;
    public volatile ScreenReporter service;
    public ScheduledExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScreenTracker(AppMeasurementApp measurementApp) {
        this.measurementApp = measurementApp;
    }

    public final void ensureWorkerThread() {
        this.measurementApp.eventManager.verifyThread();
    }

    public final void ensureInitialized() {
        this.checkInitialized();
    }

    // The flag is not used here
    public final SessionState createSession(boolean unused) {
        // Stamps the session with this app's package name and the current wall-clock time in
        // milliseconds.
        return new SessionState(this.measurementApp.context.getPackageName(), System.currentTimeMillis());
    }

    public final void runOnService(Runnable runnable) {
        if (this.service == null) {
            this.measurementApp.logger.error.log("Not connected to the service, task dropped");
        } else {
            runnable.run();
        }
    }

    public final void startIdleTimer() {
        // Clearing first makes each call restart the timer instead of stacking several.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(this::handleDisconnect, 60000L);
    }

    public final void handleDisconnect() {
        this.service = null;
        // Also cancels a pending idle timer so it cannot fire after an explicit disconnect.
        this.handler.removeCallbacksAndMessages(null);
        this.measurementApp.logger.verbose.log("Disconnected from the service");
    }

    public static final void onServiceDisconnected(ScreenTracker tracker, ComponentName name) {
        tracker.measurementApp.logger.verbose.logValue(name, "Service disconnected");
        tracker.handleDisconnect();
    }
}
