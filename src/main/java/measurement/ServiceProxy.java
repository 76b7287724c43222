/*
 * The constructor chooses the form: the IBinder form checks the descriptor and supports only send,
 * while the core form supports only markDone and onFailure, since each form leaves the other's
 * fields null.
 */
package measurement;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

// A service's Messenger, or one trigger registration of the core
public final class ServiceProxy {
    public final AppMeasurementCore core;
    public final TriggerUri trigger;
    private final Messenger messenger;

    public ServiceProxy(IBinder binder) throws RemoteException {
        // Rejects any binder that is not a Messenger before wrapping it.
        if (!"android.os.IMessenger".equals(binder.getInterfaceDescriptor())) {
            throw new RemoteException("Invalid interface descriptor");
        }
        this.messenger = new Messenger(binder);
        this.core = null;
        this.trigger = null;
    }

    public ServiceProxy(AppMeasurementCore core, TriggerUri trigger) {
        this.core = core;
        this.trigger = trigger;
        this.messenger = null;
    }

    public final void send(Message message) throws RemoteException {
        this.messenger.send(message);
    }

    public final void markDone() {
        this.core.triggers.remove(this.trigger);
    }

    public final void onFailure(Throwable cause) {
        this.markDone();
        this.core.registering = false;
        this.core.registrationState = 2;
        this.core.app.logger.error.logValue(cause, "Failed to register trigger URI");
        // registering is reset first, or processNextTrigger would return without starting the next
        // trigger.
        this.core.processNextTrigger();
    }
}
