/*
 * Static helpers shared by the reader UI: storage and download paths, detaching and moving views
 * between parents, showing and hiding the soft keyboard, hex encoding and decoding, a date
 * formatter and a call-rate check. Three static fields hold shared state: a remembered text color,
 * the time of the last accepted call and a lazily built date format. Loading the class also
 * installs an ActProviderFactory as the shared bridge handler.
 */
package app.novel.reader.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.base.util.log.Logger;
import app.novel.blink.webview.SailorWebViewWrapper;
import app.novel.bridge3.BridgeRelay;
import app.novel.bridge3.SharedBridgeHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.shelf.util.NovelShelfUtils;

public class NovelCommonUtils implements BridgeRelay {
    /**
     * Null until applyDefaultTextColor finds its sample TextView; after that it holds that view's
     * default text color.
     */
    public static Integer sCurrentTextColor = null;

    /**
     * Time in milliseconds of the last call that isRecentCall let through; 0 means no call has
     * been accepted yet.
     */
    public static long sLastCallTime = 0;

    /**
     * Built on the first formatDateTime call and reused. Access is guarded by that method's class
     * lock, since SimpleDateFormat is not thread-safe.
     */
    public static SimpleDateFormat sDateFormat;

    static {
        // Runs once when the class is initialized, so the handler is in place before any static
        // helper here first returns.
        SharedBridgeHolder.bridgeHandler = new ActProviderFactory();
    }

    /**
     * Returns "" when external storage is not mounted. A null relative path is treated as "", so
     * only the root and the separator are joined.
     */
    public static String toExternalStoragePath(String relativePath) {
        String storageRoot;
        if (relativePath == null) {
            relativePath = "";
        }
        if (NovelStorageState.isExternalStorageMounted()) {
            storageRoot = Environment.getExternalStorageDirectory().getPath();
        } else {
            storageRoot = null;
        }
        if (storageRoot != null) {
            return Logger.concat(Logger.newBuilder(storageRoot), File.separator, relativePath);
        }
        return "";
    }

    /**
     * Acts only when the device runs exactly API level 21. On any other level, or for a null or
     * unparented view, nothing is removed; detachFromParent works on every level.
     */
    public static void removeFromParent(View view) {
        ViewParent parent;
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && view != null && (parent = view.getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Follows the same level-21-only rule as removeFromParent, applied to the wrapper's container
     * view. getContainerView is called once to find the parent and again to remove the view.
     */
    public static void removeWrappedViewFromParent(SailorWebViewWrapper sailorWebViewWrapper) {
        ViewParent parent;
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && sailorWebViewWrapper != null && (parent = sailorWebViewWrapper.getContainerView().getParent()) != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(sailorWebViewWrapper.getContainerView());
        }
    }

    public static void showNotice(Context context, String action, String data) {
        NovelShelfUtils.sendDataChannelBroadcast(context, action, data);
    }

    public static String getDownloadsDirectory() {
        return Logger.concat(new StringBuilder().append(NovelRuntime.getNovelDataDir()), File.separator, "downloads");
    }

    public static String getDownloadsFile(String fileName) {
        if (fileName == null) {
            fileName = "";
        }
        return Logger.concat(new StringBuilder().append(NovelRuntime.getNovelDataDir()), File.separator, fileName);
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    /**
     * Uses the app's own external files directory under "downloads", which needs no storage
     * permission to write.
     */
    public static String getExternalDownloadsPath() {
        return NovelRuntime.getAppContext().getExternalFilesDir("downloads").getPath();
    }

    /**
     * If building the path throws, the bare folder name "ExampleReader" is returned instead of a
     * full path.
     */
    public static String getBaiduBoxDownloadsPath() {
        String path = "ExampleReader";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ExampleReader" + File.separator + "downloads";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Uses the same fallback as the method above: any exception leaves the bare "ExampleReader"
     * name as the result.
     */
    public static String getOfflineDataPath() {
        String path = "ExampleReader";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/examplereader/Books" + File.separator + "offlinedata";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Throttle check. It returns true when fewer than interval ms have passed since the last
     * accepted call, and then does not move that mark. Otherwise it records now and returns false.
     * Example: mark 1000, interval 500; a call at 1300 gives 300 and returns true; a call at 1600
     * gives 600, returns false and moves the mark to 1600. A zero or negative difference also
     * counts as not recent.
     */
    public static boolean isRecentCall(long interval) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sLastCallTime;
        if (0 < timeDiff && timeDiff < interval) {
            return true;
        }
        sLastCallTime = currentTime;
        return false;
    }

    /**
     * Returns 0 to 15 for 0-9, a-f and A-F. The offset appears only in the exception message.
     */
    public static int hexDigitValue(char ch, int offset) {
        int digitVal = Character.digit(ch, 16);
        if (digitVal == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + offset);
        }
        return digitVal;
    }

    /**
     * Returns null for a null context. Cloning the inflater with a ContextThemeWrapper makes the
     * views it inflates pick up the night or light style and leaves the original inflater
     * unchanged.
     */
    public static LayoutInflater createThemedInflater(Context context, boolean isNight) {
        if (context == null) {
            return null;
        }
        ContextThemeWrapper themed = new ContextThemeWrapper(context,
                isNight ? R.style.bdreader_fast_scroll_thumb_night : R.style.bdreader_fast_scroll_thumb_light);
        return LayoutInflater.from(context).cloneInContext(themed);
    }

    /**
     * A timestamp of 0 is treated as unset and gives "". The pattern takes the default locale at
     * the first call only.
     */
    public static synchronized String formatDateTime(long timestamp) {
        if (0 == timestamp) {
            return "";
        }
        if (sDateFormat == null) {
            sDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        }
        Date date = new Date(timestamp);
        return sDateFormat.format(date);
    }

    /**
     * Each byte is masked with 0xff to drop sign extension and is zero-padded to two digits: -1
     * gives "ff" and 5 gives "05". Null or empty input returns null, not "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        String hex = null;
        if (bytes != null && bytes.length > 0) {
            for (byte b : bytes) {
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() < 2) {
                    builder.append(0);
                }
                builder.append(hexString);
            }
            hex = builder.toString();
        }
        return hex;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. Flag 0 adds no extra
        // conditions to hiding.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A view that still has a parent cannot be added elsewhere, because addView throws
     * IllegalStateException. So the view is first removed from any ViewGroup parent. The view must
     * not be null.
     */
    public static void moveViewToGroup(ViewGroup viewGroup, View view) {
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view);
    }

    /**
     * Uses the same detach-first rule as moveViewToGroup, then inserts at the given index within
     * the new group.
     */
    public static void moveViewToGroupAt(ViewGroup viewGroup, View view, int index) {
        ViewParent parent = view.getParent();
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        viewGroup.addView(view, index);
    }

    /**
     * Returns the input manager's result, and false for a null view or a missing service. The
     * service comes from the passed context, not from the view's.
     */
    public static boolean showSoftInput(Context context, View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputMethodManager != null) {
            return inputMethodManager.showSoftInput(view, 0);
        }
        return false;
    }

    /**
     * Runs a depth-first search for the first TextView whose text is exactly "SOME_SAMPLE_TEXT".
     * It records that view's default text color in sCurrentTextColor and returns true at once,
     * which stops the walk up through every level. A null group or no match returns false and
     * leaves the field as it was.
     */
    public static boolean applyDefaultTextColor(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if ("SOME_SAMPLE_TEXT".equals(textView.getText().toString())) {
                    sCurrentTextColor = textView.getTextColors().getDefaultColor();
                    return true;
                }
            } else if (childAt instanceof ViewGroup) {
                if (applyDefaultTextColor((ViewGroup) childAt)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decodes pairs of hex characters into bytes, high nibble first: "1f" gives 1<<4 | 15 = 31. An
     * odd length throws when debug is enabled and returns null otherwise. An invalid character
     * always returns null, and its trace is printed only in debug.
     */
    public static byte[] hexToBytes(char[] cArr) {
        int length = cArr.length;
        if ((length & 1) != 0) {
            if (NovelRuntime.debugEnabled) {
                throw new RuntimeException("Odd number of characters.");
            }
            return null;
        }
        byte[] bArr = new byte[length >> 1];
        int i = 0;
        for (int index = 0; index < length; index++) {
            try {
                int valueOfLeftDigit = hexDigitValue(cArr[index], index) << 4;
                // The index is advanced here and again by the for statement, so each pass consumes
                // two characters and i counts output bytes.
                index++;
                bArr[i] = (byte) ((valueOfLeftDigit | hexDigitValue(cArr[index], index)) & 0xff);
                i++;
            } catch (RuntimeException e) {
                if (NovelRuntime.debugEnabled) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        return bArr;
    }

    /**
     * Unlike removeFromParent, this works on every API level. A null view, a missing parent or a
     * non-ViewGroup parent is ignored.
     */
    public static void detachFromParent(View view) {
        ViewParent parent;
        if (!(view == null || (parent = view.getParent()) == null || !(parent instanceof ViewGroup))) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
