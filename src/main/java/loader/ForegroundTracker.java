/*
 * Coordinates one background load: the AsyncTaskRunner in task calls loader on executor, and a
 * non-null cancellingTask holds back any new start.
 */
package loader;

import androidx.lifecycle.MutableLiveData;
import asynctask.AsyncTaskRunner;
import asynctask.TaskState;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class ForegroundTracker {
    public final Callable loader;
    public final Executor executor;
    public AsyncTaskRunner task;
    public AsyncTaskRunner cancellingTask;
    public boolean abandoned;
    public MutableLiveData liveData;

    public ForegroundTracker(Callable loader, Executor executor) {
        this.loader = loader;
        this.executor = executor;
    }

    // Starts the pending task unless a cancelled one is still finishing.
    public final void startPendingTask() {
        if (this.cancellingTask == null && this.task != null && this.task.state == TaskState.PENDING) {
            // Marking RUNNING before execute keeps a later call from submitting the same runner
            // again.
            this.task.state = TaskState.RUNNING;
            this.executor.execute(this.task);
        }
    }
}
