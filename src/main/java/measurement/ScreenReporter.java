/*
 * Remote call that reports one screen with its id, names and package.
 */
package measurement;

import android.os.RemoteException;

// The measurement service
public interface ScreenReporter {
    void reportScreen(long id, String name, String className, String packageName) throws RemoteException;
}
