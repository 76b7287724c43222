/*
 * Registers queued trigger URIs one at a time on the measurement worker: processNextTrigger peeks
 * the first trigger, sets registering and calls registrar, and ServiceProxy.onFailure later
 * removes that trigger, clears registering and starts the next.
 */
package measurement;

import app.tasks.TaskFuture;
import app.tasks.TaskRunnable;
import interceptors.EventInterceptor;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Function;

public final class AppMeasurementCore extends Component {
    public final AppMeasurementApp app;
    public boolean registering;
    public int registrationState;
    public EventInterceptor eventInterceptor;
    public Boolean enabled;
    public final Deque<TriggerUri> triggers = new ArrayDeque<>();
    public Function<String, TaskFuture> registrar;

    public AppMeasurementCore(AppMeasurementApp app) {
        this.app = app;
    }

    public final void checkWorker() {
        this.app.eventManager.verifyThread();
    }

    public final void processNextTrigger() {
        this.checkWorker();
        TriggerUri trigger = this.triggers.peekFirst();
        // While one registration is in flight, or none is queued, this does nothing.
        if (this.registering || trigger == null) {
            return;
        }
        this.registering = true;
        TaskFuture future = this.registrar.apply(trigger.uri);
        // Completion may arrive on any thread, so the follow-up TaskRunnable is sent to the worker
        // executor.
        future.whenComplete((value, throwable) -> this.app.eventManager.executor.execute(new TaskRunnable(future, 0, new ServiceProxy(this, trigger))));
    }

    public final void setEnabled(Boolean enabled, boolean persist) {
        this.checkWorker();
        this.enabled = enabled;
        if (persist) {
            this.app.context.getSharedPreferences("measurement", 0).edit().putBoolean("enabled", enabled).apply();
        }
    }
}
