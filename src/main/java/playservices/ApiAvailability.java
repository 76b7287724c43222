/*
 * Turns a connection error code into a resolution Intent and shows an error dialog for it.
 * showErrorDialog builds the message from ErrorStrings and an OK button that starts that Intent
 * from host with request code 2, and the ConnectionFragment hears when the dialog is cancelled.
 */
package playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import common.ErrorStrings;
import resolution.ConnectionFragment;
import resolution.ResolvingActivity;

public final class ApiAvailability {
    public final Intent getErrorResolutionIntent(int code, Context context, String source) {
        // Codes 1 and 2 open the market details page of the services package, 3 opens its app
        // settings, and any other code has no resolution.
        if (code == 1 || code == 2) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PlayServicesUtil.PACKAGE));
        }
        if (code == 3) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PlayServicesUtil.PACKAGE));
        }
        return null;
    }

    public final void showErrorDialog(Activity activity, ResolvingActivity host, int code, ConnectionFragment listener) {
        Intent intent = this.getErrorResolutionIntent(code, activity, "d");
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(ErrorStrings.getMessage(activity, code))
                .setPositiveButton(android.R.string.ok, (d, which) -> host.startActivityForResult(intent, 2)).create();
        showDialogFragment(activity, dialog, "GooglePlayServicesErrorDialog", listener);
    }

    public static final void showDialogFragment(Activity activity, AlertDialog dialog, String tag, ConnectionFragment listener) {
        dialog.setOnCancelListener(listener);
        dialog.show();
    }
}
