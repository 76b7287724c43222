/*
 * Robolectric tests for kind-4 jobs, which resolve a failed ConnectionResult through a
 * ConnectionFragment attached to a started ResolvingActivity. Each run stores a ResolveResult for
 * client id 5 in the fragment's pendingResult, runs the job with it and idles the main looper.
 * Each test then checks one outcome: a GoogleApiActivity started for a result, an error dialog, an
 * updating dialog tied to a package-added receiver, or direct delivery to client 5. The delivered
 * list records, in order, every ConnectionResult that reached client 5.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInstaller.SessionParams;
import android.net.Uri;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiActivity;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import playservices.ConnectionResult;
import resolution.*;

@RunWith(RobolectricTestRunner.class)
public final class ResolutionJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.gms"));
    private final List<Object> delivered = new ArrayList<>();
    private final ConnectionFragment fragment = new ConnectionFragment();
    private ActivityController<ResolvingActivity> controller;

    @Before
    public void setUp() {
        // setup drives the activity to resumed. Delivery to the client depends on the host being
        // started, as the last test shows.
        this.controller = Robolectric.buildActivity(ResolvingActivity.class).setup();
        this.fragment.apiManager = new ApiManager();
        // Client 5 is the id every run uses, so anything the fragment passes to that client lands
        // in delivered.
        this.fragment.apiManager.clients.put(5, this.delivered::add);
        this.controller.get().getFragmentManager().beginTransaction().add(this.fragment, "f").commitNow();
    }

    private ConnectionResult run(int code, PendingIntent resolution) {
        ConnectionResult result = new ConnectionResult(code, resolution);
        this.fragment.pendingResult.set(new ResolveResult(result, 5));
        // The job's target is read back from pendingResult, so the job and the fragment share one
        // ResolveResult, and clearing it can be checked afterwards.
        new TaskRunnable(this.fragment.pendingResult.get(), 4, this.fragment).run();
        // Dialogs, receivers and deliveries are expected only after the work posted to the main
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private AlertDialog dialog(int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(this.app.getString(message), shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void resolutionStartsGoogleApiActivity() {
        PendingIntent pending = PendingIntent.getActivity(this.app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // Code 6 with a resolution starts GoogleApiActivity for request code 1. The intent carries
        // the PendingIntent, failing client id 5 and notify_manager false.
        this.run(6, pending);
        var started = shadowOf(this.controller.get()).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(GoogleApiActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(pending, started.intent.getParcelableExtra("pending_intent"));
        assertEquals(5, started.intent.getIntExtra("failing_client_id", 0));
        assertFalse(started.intent.getBooleanExtra("notify_manager", true));
    }

    @Test
    public void errorDialogShowsMessageAndCancelReachesClient() {
        ConnectionResult result = this.run(2, null);
        AlertDialog dialog = this.dialog(R.string.error_update_required);
        assertTrue(dialog.isShowing());
        // Cancelling the dialog delivers the original result, not a copy, to client 5.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(result), this.delivered);
    }

    @Test
    public void updatingDialogLastsUntilPlayServicesIsAdded() throws Exception {
        // No install session: the update is already over
        this.run(18, null);
        this.assertTornDown(this.dialog(R.string.error_updating), 1);
        SessionParams params = new SessionParams(SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.google.android.gms");
        // An open install session for the Play services package keeps the second updating dialog
        // up. A package-added receiver stays registered until that broadcast arrives.
        this.app.getPackageManager().getPackageInstaller().createSession(params);
        this.run(18, null);
        AlertDialog dialog = this.dialog(R.string.error_updating);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(this.app).hasReceiverForIntent(this.added));
        this.app.sendBroadcast(this.added);
        shadowOf(Looper.getMainLooper()).idle();
        this.assertTornDown(dialog, 2);
    }

    /**
     * Checks that the dialog is closed, the receiver is gone, pendingResult is cleared, and that
     * exactly `notified` results were delivered, the last with error code 0.
     */
    private void assertTornDown(AlertDialog dialog, int notified) {
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(this.app).hasReceiverForIntent(this.added));
        assertNull(this.fragment.pendingResult.get());
        assertEquals(notified, this.delivered.size());
        assertEquals(0, ((ConnectionResult) this.delivered.get(notified - 1)).errorCode);
    }

    @Test
    public void plainFailureReachesClientOnlyWhileStarted() {
        this.controller.pause().stop();
        // While the activity is stopped, nothing reaches the client. After restart, the same code
        // is delivered and pendingResult is cleared.
        this.run(7, null);
        assertTrue(this.delivered.isEmpty());
        this.controller.restart();
        ConnectionResult result = this.run(7, null);
        assertNull(this.fragment.pendingResult.get());
        assertEquals(List.of(result), this.delivered);
    }
}
