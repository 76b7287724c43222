/*
 * Holds one single-thread scheduled executor, created when the client is constructed.
 */
package connection;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

// The owner of service connections.
public final class ServiceClient {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
}
