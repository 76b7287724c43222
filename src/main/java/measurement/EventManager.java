/*
 * Runs measurement work on one worker thread and lets code assert that it is on that thread.
 */
package measurement;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// The measurement worker
public final class EventManager extends Component {
    /**
     * The factory records each thread it makes; until the first task starts one, verifyThread
     * fails for every caller.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> this.thread = new Thread(runnable, "Measurement Worker"));
    private volatile Thread thread;

    public final void verifyThread() {
        if (Thread.currentThread() != this.thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
