package app.novel.net.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.route.RouteDispatcher;
import app.route.SchemeRequest;
import novel.shelf.util.NovelShelfUtils;

/**
 * Novel server addresses, connectivity checks, safe activity starts, the sign encoding and the
 * date helpers of the reading-duration statistics.
 */
public final class NetworkUtils {

    /**
     * The novel server's action url; the setting "novel.server.url" (a system property) points it
     * at another server, by default the stand-in on this machine.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8097/boxnovel?action=novel";

    /** Format of the write times kept by the reading-duration statistics. */
    public static final String TIME_FORMAT = "yyyy-MM-dd-HH-mm-ss";

    private NetworkUtils() {
    }

    /** Whether the switch flag is set in the page's switches (the "switches" extra, a bit set). */
    public static boolean toBarValue(int switches, int flag) {
        return (switches & flag) == flag;
    }

    public static String getBaseUrl() {
        return System.getProperty("novel.server.url", DEFAULT_BASE_URL);
    }

    /** Server root: the base url without its path and query. */
    private static String getServerRoot() {
        Uri uri = Uri.parse(getBaseUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    public static String getDetailUrl() {
        return getServerRoot() + "/detail?action=novel";
    }

    public static String getDetailBaseUrl() {
        return getDetailUrl();
    }

    public static String getPayUrl() {
        return getBaseUrl();
    }

    public static String getRecommendUrl() {
        return getServerRoot() + "/boxnovel/recommend";
    }

    private static ConnectivityManager connectivity() {
        Context context = NovelShelfUtils.appContext;
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = connectivity();
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the mobile network is metered and the user turned background data off for it. */
    public static boolean isMobileBlocked() {
        ConnectivityManager manager = connectivity();
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** Starts an intent; a context that is not an activity gets a new task. False if nothing handles it. */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean startActivitySafe(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean startIntent(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean startLoginActivity(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean openUri(Context context, Uri uri) {
        return openUri(context, uri, null);
    }

    /**
     * Opens the uri with the app that views it; a uri in the app's own scheme goes to the scheme
     * router with its source ("inside" or "outside").
     */
    public static boolean openUri(Context context, Uri uri, String source) {
        if (uri == null) {
            return false;
        }
        if (SchemeRequest.SCHEME_PREFIX.equals(uri.getScheme() + "://")) {
            return new RouteDispatcher().handle(context, new SchemeRequest(uri, source), null);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra("source", source);
        }
        return startActivity(context, intent);
    }

    /** An intent whose extras cannot be read (missing or a foreign parcelable) is invalid. */
    public static boolean isInvalidIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            intent.getExtras();
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static boolean shouldIgnoreIntent(Intent intent) {
        return isInvalidIntent(intent);
    }

    /** The part of a name before its first '$' (the outer class of a nested one). */
    public static String extractFirstPart(String name) {
        if (name == null) {
            return null;
        }
        int index = name.indexOf('$');
        return index < 0 ? name : name.substring(0, index);
    }

    /** Base64 of the bytes on one line; urlSafe uses '-' and '_'. */
    public static String encodeBase64(byte[] data, boolean urlSafe) {
        return Base64.encodeToString(data, urlSafe ? Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP);
    }

    public static String encode(byte[] data, boolean urlSafe) {
        return encodeBase64(data, urlSafe);
    }

    public static String encodeSign(byte[] data, boolean urlSafe) {
        return encodeBase64(data, urlSafe);
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static String currentTimeString() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTimeString() {
        return currentTimeString();
    }

    /** Day of the week with Monday as 1 and Sunday as 7. */
    public static int dayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    public static int getDayOfWeek(Date date) {
        return dayOfWeek(date);
    }

    public static Calendar todayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Monday 00:00 of the current week. */
    public static Calendar weekStart() {
        Calendar calendar = todayStart();
        calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek(calendar.getTime()));
        return calendar;
    }

    public static Calendar getWeekStartTime() {
        return weekStart();
    }

    /** Sunday 00:00 of the current week, the weekly reset. */
    public static Calendar getWeekEndTime() {
        Calendar calendar = weekStart();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar;
    }

    public static String getWeekBoundaryText() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).format(getWeekEndTime().getTime());
    }
}
