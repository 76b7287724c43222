package dialogs;

import android.app.AlertDialog;

import app.tasks.TaskRunnable;
import resolution.ConnectionFragment;

// Kind 14, the only one: the update finished; the steps TaskRunnable takes when it was already over
public final class DialogDismisser implements Runnable {
    private final Object payload;
    private final Object target;

    // Neither the kind nor the boolean is kept
    public DialogDismisser(Object payload, Object target, int kind, boolean unused) {
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        ConnectionFragment fragment = (ConnectionFragment) ((TaskRunnable) this.payload).payload;
        fragment.pendingResult.set(null);
        fragment.apiManager.handler.sendEmptyMessage(3);
        AlertDialog dialog = (AlertDialog) this.target;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
