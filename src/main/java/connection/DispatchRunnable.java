/*
 * Sends a session's package name and timestamp to a SessionReceiver as a Bundle, logging instead
 * of throwing when the remote call fails. The ScreenTracker is kept only to reach its app's error
 * logger.
 */
package connection;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.SessionReceiver;
import measurement.ScreenTracker;
import measurement.SessionState;

public final class DispatchRunnable implements Runnable {
    private final ScreenTracker tracker;
    private final SessionState session;
    private final SessionReceiver receiver;

    // Neither the kind (always 10) nor the flag is kept
    public DispatchRunnable(int kind, ScreenTracker tracker, SessionState session, SessionReceiver receiver, boolean unused) {
        this.tracker = tracker;
        this.session = session;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putString("package_name", this.session.packageName);
        bundle.putLong("timestamp", this.session.timestamp);
        try {
            this.receiver.receive(bundle);
        }
        catch (RemoteException remoteException) {
            // Swallowing the RemoteException keeps a failed send from propagating out of run on
            // whatever thread executes it.
            this.tracker.measurementApp.logger.error.logValue(remoteException, "Failed to send the session");
        }
    }
}
