package connection;

import app.tasks.TaskRunnable;
import measurement.ServiceHolder;

// Job 17's delayed retry; `target` is its TaskRunnable
public final class DelegateRunnable implements Runnable {
    private final TaskRunnable target;

    // The kind (always 21) is not kept
    public DelegateRunnable(Object target, int kind) {
        this.target = (TaskRunnable) target;
    }

    @Override
    public final void run() {
        ((ServiceHolder) this.target.payload).tracker.handleDisconnect();
    }
}
