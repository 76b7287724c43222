package com.google.android.gms.measurement.internal;

import measurement.AppMeasurementApp;

public final class AppMeasurementDynamiteService {
    public final AppMeasurementApp f;

    public AppMeasurementDynamiteService(AppMeasurementApp f) {
        this.f = f;
    }
}
