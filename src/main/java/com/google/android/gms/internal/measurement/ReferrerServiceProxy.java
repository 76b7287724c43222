/*
 * Binder proxy for ReferrerService; every parcel from obtainData carries DESCRIPTOR as its
 * interface token.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import binder.BaseProxy;

public final class ReferrerServiceProxy extends BaseProxy implements ReferrerService {
    public static final String DESCRIPTOR = "IInstallReferrerService";

    public ReferrerServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
