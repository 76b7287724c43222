/*
 * Reads the value of a future that must already be done, failing with IllegalStateException
 * otherwise, so the wait inside does not block.
 */
package futures;

import common.Preconditions;
import concurrency.TaskAwaiter;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static final Object getDone(Future future) throws ExecutionException {
        Preconditions.checkWithMessage("Future was expected to be done", future.isDone());
        return TaskAwaiter.await(future);
    }
}
