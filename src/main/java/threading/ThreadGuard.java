package threading;

import app.tasks.TaskRunnable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadGuard {
    public final AtomicReference<Thread> owner = new AtomicReference<>();
    public final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    // Runs the next pending Runnable under the guard; job 7 then runs the rest.
    public final void runPending() {
        Runnable next = this.pending.poll();
        if (next != null) {
            new TaskRunnable(this, 7, next).run();
        }
    }
}
