/*
 * isServicesUpdating returns true as soon as any package-installer session targets PACKAGE, and
 * false when none does.
 */
package playservices;

import android.content.Context;
import android.content.pm.PackageInstaller;

public final class PlayServicesUtil {
    public static final String PACKAGE = "com.google.android.gms";

    public static final boolean isServicesUpdating(Context context) {
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (PACKAGE.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
