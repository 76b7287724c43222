/*
 * Holds the AppMeasurementApp it was created with and nothing else.
 */
package measurement;

public final class ServiceContext {
    public final AppMeasurementApp app;

    public ServiceContext(AppMeasurementApp app) {
        this.app = app;
    }
}
