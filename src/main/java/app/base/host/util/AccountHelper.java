package app.base.host.util;

import android.content.Context;

/**
 * The user's account as the host's screens name it.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /** The app the user's account belongs to: the host app, by its label. */
    public static String getAccountOrigin(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
