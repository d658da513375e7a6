package app.activity.exit;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Device and request helpers of the mini-program runtime.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    /**
     * The system's HTTP user agent.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /**
     * The device and screen as a program's getSystemInfo reads them, sizes in dp. A game fills the
     * screen; a program's window leaves out the status bar.
     */
    public static JSONObject getSystemInfo(Application application, boolean game) throws JSONException {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        float density = metrics.density;
        int statusBarHeight = 0;
        int resId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = application.getResources().getDimensionPixelSize(resId);
        }
        int screenWidth = Math.round(metrics.widthPixels / density);
        int screenHeight = Math.round(metrics.heightPixels / density);
        String version = "";
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed under its own name: no version
        }
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("pixelRatio", density);
        info.put("screenWidth", screenWidth);
        info.put("screenHeight", screenHeight);
        info.put("windowWidth", screenWidth);
        info.put("windowHeight", game ? screenHeight : Math.round((metrics.heightPixels - statusBarHeight) / density));
        info.put("statusBarHeight", Math.round(statusBarHeight / density));
        info.put("language", Locale.getDefault().toString());
        info.put("version", version == null ? "" : version);
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        return info;
    }

    /**
     * Ends the program's activity the way its exit type asks, on the main thread: types 2, 9 and
     * 10 move its task to the background, every other type (12: the anti-addiction exit) closes it.
     */
    public static void exitWithCode(Activity activity, int exitType) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (exitType == 2 || exitType == 9 || exitType == 10) {
                activity.moveTaskToBack(true);
            } else {
                activity.finish();
            }
        });
    }

    /** Moves the activity's task to the background when it is the task of that id. */
    public static void moveTaskToBack(Activity activity, int taskId) {
        if (activity != null && activity.getTaskId() == taskId) {
            activity.moveTaskToBack(true);
        }
    }

    /**
     * The more-games box's secret. It is one of the strings the code keeps hidden, and this build
     * holds no key: the answer is empty, so no key is made from it.
     */
    public static String getSecret() {
        return "";
    }

    /**
     * Makes the box's key from its two halves and the default; with no secret in this build no key
     * is made (null), and callers keep their default.
     */
    public static String merge(String iv, String secret, String defaultValue) {
        return null;
    }

    /**
     * Seals the box's data with the key made of iv and secret. The box's cipher is one of the
     * things the code keeps hidden and this build holds no key: the content is handed back as it
     * is, as KeyLookup does.
     */
    public static String encrypt(String iv, String secret, String content) {
        return content;
    }
}
