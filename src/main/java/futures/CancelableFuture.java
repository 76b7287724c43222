package futures;

import java.util.concurrent.Future;

public final class CancelableFuture
extends CallbackFuture {
    // The input this future waits on; job 5 clears it.
    public Future pendingFuture;
}
