package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

// Live data: holds the latest value.
public class B_2 {
    public volatile Object value;

    // Sets the value; called on the main thread.
    public final void l(Object value) {
        this.value = value;
    }

    // Sets the value from any thread, through the main looper.
    public final void i(Object value) {
        new Handler(Looper.getMainLooper()).post(() -> this.l(value));
    }
}
