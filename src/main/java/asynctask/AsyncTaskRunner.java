/*
 * Calls the owning ForegroundTracker's loader on an executor thread and posts the outcome to the
 * main looper as a TaskRunnable of kind 2 with this runner. A loader exception sets cancelled and
 * leaves the posted result null.
 */
package asynctask;

import android.os.Handler;
import android.os.Looper;
import app.tasks.TaskRunnable;
import java.util.concurrent.atomic.AtomicBoolean;
import loader.ForegroundTracker;

public final class AsyncTaskRunner
implements Runnable {
    public final ForegroundTracker owner;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public volatile TaskState state = TaskState.PENDING;

    public AsyncTaskRunner(ForegroundTracker owner) {
        this.owner = owner;
    }

    // Loads in the background; the result goes to the main thread as job 2.
    @Override
    public final void run() {
        Object result = null;
        try {
            result = this.owner.loader.call();
        }
        catch (Exception exception) {
            this.cancelled.set(true);
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(result, 2, this));
    }
}
