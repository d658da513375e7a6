package app.box.novel.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

import org.json.JSONObject;

import app.ui.markers.ActionListener;

/**
 * Opens the web pages and commands the novel SDK hands to the host inside the app.
 */
public final class WebUrlRouter {

    private WebUrlRouter() {
    }

    /** Web pages (http and https) are what the host can open. */
    public static boolean isSupportedUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Opens the page in the app's own browser; the callback hears when it was opened. */
    public static boolean openUrlWithCallback(Context context, String url, ActionListener callback) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        if (callback != null) {
            callback.notifyAction();
        }
        return true;
    }

    public static boolean routeUrl(Context context, String url) {
        return isSupportedUrl(context, url) && openUrlWithCallback(context, url, null);
    }

    /**
     * A command object carries the page to open under "url", or an app page as an intent uri under
     * "intent" with the activity's name under "class".
     */
    public static boolean dispatch(Context context, JSONObject command, String source, ActionListener callback,
            boolean inside) {
        if (command == null) {
            return false;
        }
        if (command.has("intent") && command.has("class")) {
            try {
                Intent intent = Intent.parseUri(command.optString("intent"), Intent.URI_INTENT_SCHEME)
                        .setClassName(context, command.optString("class"));
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } catch (URISyntaxException | ActivityNotFoundException e) {
                return false;
            }
        }
        String url = command.optString("url");
        return isSupportedUrl(context, url) && openUrlWithCallback(context, url, callback);
    }
}
