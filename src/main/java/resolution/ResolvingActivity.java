/*
 * Activity with no behavior of its own, used as the error dialog's host.
 */
package resolution;

import android.app.Activity;

public final class ResolvingActivity extends Activity {
}
