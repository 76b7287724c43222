package connection;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.L_2;
import measurement.ScreenTracker;
import measurement.SessionState;

public final class DispatchRunnable implements Runnable {
    private final ScreenTracker tracker;
    private final SessionState session;
    private final L_2 receiver;

    // Neither the kind (always 10) nor the flag is kept
    public DispatchRunnable(int kind, ScreenTracker tracker, SessionState session, L_2 receiver, boolean unused) {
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
            this.receiver.a(bundle);
        }
        catch (RemoteException remoteException) {
            this.tracker.measurementApp.logger.error.logValue(remoteException, "Failed to send the session");
        }
    }
}
