/*
 * Stand-in for the analytics SDK's auto-track hooks. Its build plugin injects these calls into click,
 * check, item, dialog and web view callbacks; the SDK itself is not served, so these hooks record
 * nothing and send nothing.
 */
package lib.stats.tracker.click;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Every hook has an empty body, so no click, check, item, dialog, web page or touch event is
 * recorded or sent.
 */
public class ClickTracker {

    public static void track(Object view) {
    }

    public static void track(Object owner, int which) {
    }

    public static void track(Object button, boolean checked) {
    }

    public static void track(Object parent, Object view, int position, long id) {
    }

    public static void track(Object parent, Object view, int groupPosition, int childPosition, long id) {
    }

    public static void trackClick(Object view) {
    }

    public static void trackClick(Object dialog, int which) {
    }

    public static void trackClick(Object parent, Object view, int position, long id) {
    }

    public static void onClick(Object view) {
    }

    public static void onViewClick(Object view) {
    }

    public static void trackViewOnClick(Object view) {
    }

    public static void trackViewClick(Object view) {
    }

    public static void trackDialogClick(Object dialog, int which) {
    }

    public static void trackItemClick(Object parent, Object view, int position, long id) {
    }

    public static void trackItemSelected(Object parent, Object view, int position, long id) {
    }

    public static void trackCheckedChange(Object button, boolean checked) {
    }

    public static void trackCheckedChanged(Object button, boolean checked) {
    }

    public static void trackPageStarted(Object client, WebView view, String url, Bitmap favicon) {
    }

    public static void trackPageFinished(Object client, WebView view, String url) {
    }

    public static void trackTouch(MotionEvent event) {
    }

    public static void record(Object view) {
    }

    public static void report(Object view) {
    }
}
