/*
 * Lock-guarded state of one service connection: the owning client, a state code, the proxy to send
 * through, and queued messages waiting for state 2.
 */
package connection;

import android.os.Message;
import android.util.Log;
import java.util.ArrayDeque;
import java.util.Queue;
import measurement.ServiceProxy;

public final class ServiceConnectionState {
    public final ServiceClient owner;
    // 0 idle, 2 connected.
    public int state;
    public ServiceProxy proxy;
    /**
     * Accessed under this object's monitor, as both fail and ServiceConnectionTask lock it.
     */
    public final Queue<Message> pending = new ArrayDeque<>();

    public ServiceConnectionState(ServiceClient owner) {
        this.owner = owner;
    }

    // Drops the pending messages; `state` is left as it is.
    public final synchronized void fail(int code, String message) {
        Log.w("ServiceConnection", "Connection failed (" + code + "): " + message);
        this.pending.clear();
    }
}
