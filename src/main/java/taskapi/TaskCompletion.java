/*
 * Holds the outcome of a task that can be completed only once, by a result, an exception or a
 * cancellation. All three setters and getResult synchronize on the instance, and getResult replays
 * the stored outcome.
 */
package taskapi;

import common.Preconditions;
import java.util.concurrent.CancellationException;

// Completed once: with a result, an exception or a cancellation.
public final class TaskCompletion
extends ApiRequest {
    /**
     * Public and checked first in getResult, so a canceled task throws CancellationException even
     * if an exception is also stored.
     */
    public boolean canceled;
    private boolean complete;
    private Object result;
    private Exception exception;

    public final synchronized void setResult(Object result) {
        this.complete();
        this.result = result;
    }

    public final synchronized void setException(Exception exception) {
        this.complete();
        this.exception = exception;
    }

    public final synchronized void setCanceled() {
        this.complete();
        this.canceled = true;
    }

    /**
     * Each setter calls this before storing its value, so a second completion throws before it
     * overwrites anything. It relies on the caller's lock.
     */
    private final void complete() {
        Preconditions.checkWithMessage("Task is already complete", !this.complete);
        this.complete = true;
    }

    @Override
    public final synchronized Object getResult() {
        Preconditions.checkWithMessage("Task is not yet complete", this.complete);
        if (this.canceled) {
            throw new CancellationException("Task is canceled");
        }
        if (this.exception != null) {
            // The stored exception comes back wrapped, and callers read it through getCause.
            throw new ExecutionWrapper(this.exception);
        }
        return this.result;
    }
}
