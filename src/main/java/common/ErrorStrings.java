/*
 * Maps an error code to a localized message: codes 1, 2, 3 and 18 have their own strings, and
 * others fall back to error_unknown.
 */
package common;

import android.content.Context;

import app.tasks.R;

public final class ErrorStrings {
    public static final String getMessage(Context context, int code) {
        return context.getString(switch (code) {
            case 1 -> R.string.error_missing;
            case 2 -> R.string.error_update_required;
            case 3 -> R.string.error_disabled;
            case 18 -> R.string.error_updating;
            default -> R.string.error_unknown;
        });
    }
}
