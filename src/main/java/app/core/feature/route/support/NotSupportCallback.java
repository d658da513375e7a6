package app.core.feature.route.support;

import android.content.Context;

/**
 * What the route does for a scheme this version can't handle: tell the user, and report it.
 */
public interface NotSupportCallback {
    void showNotSupportedDialog(Context context);

    void reportEvent(String action, String message);
}
