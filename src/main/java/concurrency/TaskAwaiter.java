/*
 * Waits for a Future to complete uninterruptibly, returning its value or throwing its
 * ExecutionException; a CancellationException from get also propagates.
 */
package concurrency;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskAwaiter {
    // Retries when interrupted; the interrupt flag is restored afterwards.
    public static final Object await(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                }
                catch (InterruptedException interruptedException) {
                    // Only records the interrupt; restoring it here would make the next get throw
                    // at once and spin.
                    interrupted = true;
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
