/*
 * Root object that creates and owns the measurement components and shares the Context. The
 * constructor builds core and screenTracker with a reference back to this app, then marks logger,
 * eventManager, core and screenTracker initialized; requireInitialized rejects a null component,
 * then one not marked initialized.
 */
package measurement;

import android.content.Context;

public final class AppMeasurementApp {
    public final Context context;
    public final ReferrerLogger logger = new ReferrerLogger();
    public final EventManager eventManager = new EventManager();
    public final FeatureFlags config = new FeatureFlags();
    public final AppMeasurementCore core;
    public final ScreenTracker screenTracker;

    public AppMeasurementApp(Context context) {
        this.context = context;
        this.core = new AppMeasurementCore(this);
        this.screenTracker = new ScreenTracker(this);
        // Each component is marked only after all of them are built.
        this.logger.initialized = this.eventManager.initialized = this.core.initialized = this.screenTracker.initialized = true;
    }

    public final ScreenTracker getScreenTracker() {
        return this.screenTracker;
    }

    public static final void requireComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final void requireInitialized(Component component) {
        requireComponent(component);
        component.checkInitialized();
    }
}
