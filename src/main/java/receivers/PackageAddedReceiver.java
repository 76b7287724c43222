/*
 * Broadcast receiver that runs its DialogDismisser once the services package appears in an
 * intent's data, then unregisters itself from the context it was registered with.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dialogs.DialogDismisser;
import playservices.PlayServicesUtil;

public final class PackageAddedReceiver extends BroadcastReceiver {
    // Non-null while registered
    public Object context;
    private final DialogDismisser dismisser;

    public PackageAddedReceiver(DialogDismisser dismisser) {
        this.dismisser = dismisser;
    }

    @Override
    public final void onReceive(Context receiverContext, Intent intent) {
        if (!PlayServicesUtil.PACKAGE.equals(intent.getData().getSchemeSpecificPart())) {
            return;
        }
        this.dismisser.run();
        // Locked so only one delivery unregisters; the next sees context null and skips it.
        synchronized (this) {
            if (this.context != null) {
                ((Context) this.context).unregisterReceiver(this);
            }
            this.context = null;
        }
    }
}
