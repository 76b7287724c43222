/*
 * Resolves both signatures of the hidden performStopActivity once, when the class loads, and keeps
 * each as an accessible Method; callers must null-check each field before invoking it.
 */
package compat;

import android.os.IBinder;
import java.lang.reflect.Method;

public final class ActivityRecreator {
    public static final Method performStopActivity3Params = find(IBinder.class, boolean.class, String.class);
    public static final Method performStopActivity2Params = find(IBinder.class, boolean.class);

    // ActivityThread's hidden performStopActivity, or null when this platform lacks that form.
    private static final Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        }
        catch (Throwable throwable) {
            return null;
        }
    }
}
