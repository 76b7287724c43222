/*
 * An error code with an optional resolution PendingIntent; ApiManager sends code 0 with a null
 * one.
 */
package playservices;

import android.app.PendingIntent;

public final class ConnectionResult {
    public final int errorCode;
    public final PendingIntent resolution;

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }
}
