package app.novel.common.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.novel.net.callback.NetworkUtils;

/**
 * Opens an ad's deep link: the app that takes the link's scheme; false when none does.
 */
public final class DeepLinkLauncher {

    public static boolean openDeepLink(Context context, String deepLink) {
        if (context == null || TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return NetworkUtils.startActivitySafe(context, intent);
    }
}
