/*
 * Accepts a session bundle; implementations may fail with RemoteException.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface SessionReceiver {
    void receive(Bundle bundle) throws RemoteException;
}
