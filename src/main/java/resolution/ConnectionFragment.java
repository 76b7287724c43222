/*
 * Fragment that listens for cancellation of the error dialog and reports the pending failure
 * through ApiManager. pendingResult holds at most one ResolveResult, and getAndSet in onCancel
 * takes it exactly once, so a second cancel or a cleared result sends nothing.
 */
package resolution;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicReference;
import playservices.ApiAvailability;

public final class ConnectionFragment extends Fragment implements DialogInterface.OnCancelListener {
    public Object host;
    public boolean started;
    public final ApiAvailability apiAvailability = new ApiAvailability();
    public final AtomicReference<ResolveResult> pendingResult = new AtomicReference<>();
    public ApiManager apiManager;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.host = context;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // started is true only between onStart and onStop.
        this.started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.started = false;
    }

    // The user closed the error dialog
    @Override
    public final void onCancel(DialogInterface dialog) {
        ResolveResult result = this.pendingResult.getAndSet(null);
        if (result != null) {
            this.apiManager.notifyFailure(result.connectionResult, result.clientId);
        }
    }
}
