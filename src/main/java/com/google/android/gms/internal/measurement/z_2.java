package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import binder.BaseProxy;

public final class z_2 extends BaseProxy implements B_2 {
    public static final String DESCRIPTOR = "IInstallReferrerService";

    public z_2(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
