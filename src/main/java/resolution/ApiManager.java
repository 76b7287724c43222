/*
 * Main-thread handler that delivers connection results to clients registered by integer id.
 * notifyFailure sends a result to one client if present; message 3 sends every client a new result
 * with code 0.
 */
package resolution;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import playservices.ConnectionResult;

public final class ApiManager implements Handler.Callback {
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final SparseArray<ResultDelivery> clients = new SparseArray<>();

    public final void notifyFailure(ConnectionResult connectionResult, int clientId) {
        ResultDelivery client = this.clients.get(clientId);
        if (client != null) {
            client.deliver(connectionResult);
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        // 3: Play services is usable again
        if (message.what != 3) {
            // Unhandled codes return false so the Handler falls back to its own handleMessage.
            return false;
        }
        for (int i = 0; i < this.clients.size(); i++) {
            this.clients.valueAt(i).deliver(new ConnectionResult(0, null));
        }
        return true;
    }
}
