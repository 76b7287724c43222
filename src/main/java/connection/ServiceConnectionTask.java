/*
 * Sends queued messages through the connection's proxy while its state is 2, under the
 * connection's lock so fail cannot clear the queue mid-drain.
 */
package connection;

import android.os.Message;
import android.os.RemoteException;

public final class ServiceConnectionTask
implements Runnable {
    public final ServiceConnectionState connection;

    /**
     * The kind is ignored: 0, sending the pending messages, is the only one.
     */
    public ServiceConnectionTask(ServiceConnectionState connection, int kind) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        synchronized (this.connection) {
            try {
                Message message;
                // Messages stay queued when state is not 2.
                while (this.connection.state == 2 && (message = this.connection.pending.poll()) != null) {
                    this.connection.proxy.send(message);
                }
            }
            catch (RemoteException remoteException) {
                // A failed send loses the message already polled and, through fail, every
                // remaining one.
                this.connection.fail(0, remoteException.getMessage());
            }
        }
    }
}
