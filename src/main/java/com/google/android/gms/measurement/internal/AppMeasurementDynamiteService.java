/*
 * Holds the AppMeasurementApp instance it was built with; it adds no behavior.
 */
package com.google.android.gms.measurement.internal;

import measurement.AppMeasurementApp;

public final class AppMeasurementDynamiteService {
    public final AppMeasurementApp app;

    public AppMeasurementDynamiteService(AppMeasurementApp app) {
        this.app = app;
    }
}
