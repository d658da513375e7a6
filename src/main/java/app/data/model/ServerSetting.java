package app.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.to.tosdk.R;

/**
 * The app server's base URL: the value saved under "base_url" in the "app_server" prefs, else
 * the app_server_base_url resource; and the key and IV its answers are encrypted with.
 */
public class ServerSetting {
    public static final String SP_NAME = "app_server";
    public static final String SP_KEY_BASE_URL = "base_url";

    public static String getBaseUrl(Context context) {
        if (context == null) {
            return null;
        }
        String url = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(SP_KEY_BASE_URL, null);
        return TextUtils.isEmpty(url) ? context.getString(R.string.app_server_base_url) : url;
    }

    public static void setBaseUrl(Context context, String url) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(SP_KEY_BASE_URL, url).apply();
    }

    public static String getResponseKey(Context context) {
        return context.getString(R.string.app_server_resp_key);
    }

    public static String getResponseIv(Context context) {
        return context.getString(R.string.app_server_resp_iv);
    }
}
