/*
 * Declares the UI operations a host implements: building dialogs and option menus; showing
 * pickers, modals, notices, tips, pages and action sheets; asking for permissions; and looking up
 * a LaunchCache by app id. Results come back through the nested callback interfaces. All of them
 * except Callback2 extend BaseCallback, so every picker and the permission prompt can also report
 * cancel or done. The create methods return a Dialog or null.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.core.DialogCallbacks;
import app.host.core.init.LaunchCache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public interface UiDelegate {
    void reset();

    void init(Context ctx);

    @Nullable
    Dialog createDialog(@NonNull Activity activity, @NonNull int requestCode, @NonNull String message, @NonNull ApiMarker2 marker);

    @Nullable
    Dialog createOptionsDialog(@NonNull Activity activity, @NonNull Set<Integer> optionIds, @NonNull LinkedHashMap<Integer, String> options, @NonNull OptionsCallback callback, @NonNull HashMap<String, String> customOptions);

    void showPairPicker(@NonNull Activity activity, @Nullable String title, int startId, int endId, int stepSize, int defaultId, int fakeId, int format, @NonNull PairCallback<String> callback);

    void showPicker(@NonNull Activity activity, @Nullable String title, int defaultIndex, @NonNull List<String> items, @NonNull ValueCallback2<String> callback);

    void showTriplePicker(@NonNull Activity activity, @Nullable String title, String path, int index, int fakeId1, int fakeId2, int fakeId3, int fakeId4, int fakeId5, int fakeId6, int fakeId7, int fakeId8, @NonNull TripleCallback<String> callback);

    void showModal(@NonNull Activity activity, @Nullable String title, @Nullable String message, @Nullable String confirmText, boolean showCancel, @Nullable String cancelText, @Nullable String moreText, @Nullable String pathText, @Nullable String callbackName, @NonNull DialogCallbacks.ItemCallback<Integer> callback);

    void showMultiPicker(@NonNull Activity activity, @Nullable String title, @Nullable List<List<String>> items, @Nullable int[] defaults, @NonNull ListCallback callback);

    void showDialog(Activity activity, String title, Callback2 callback);

    void showNotice(Activity activity, String title, boolean hasSubTitle);

    void requestPermissions(@NonNull Activity activity, @Nullable String title, @Nullable String[] permissions, @NonNull PermissionCallback callback);

    void showTimedMessage(@NonNull Context ctx, @Nullable String title, @Nullable String startTime, long endTime, @Nullable String duration);

    void showActionSheet(@NonNull Context ctx, @Nullable String title, @Nullable String[] url, @NonNull DialogCallbacks.ItemCallback<Integer> callback);

    void clear();

    @Nullable
    Dialog createTextDialog(@NonNull Activity activity, String text);

    LaunchCache getLaunchCache(String appId);

    void showPage(Activity activity, String title);

    void showTips(Activity act, String params);

    /**
     * Cancel and done notifications inherited by every nested callback below except Callback2.
     */
    interface BaseCallback {
        void onCancel();

        void onDone();
    }

    /**
     * Single completion signal for showDialog, with no cancel notification.
     */
    interface Callback2 {
        void onFinish();
    }

    /**
     * Used by showMultiPicker; onSelected receives the chosen positions as an int array.
     */
    interface ListCallback extends BaseCallback {
        void onResult(int state, int delay, Object value);

        void onSelected(int[] items);
    }

    interface PairCallback<T> extends BaseCallback {
        void onPair(T value, T value2);
    }

    /**
     * Reports granted and denied permissions as separate arrays, alongside the generic onResult.
     */
    interface PermissionCallback extends BaseCallback {
        void onPermissionsResult(String[] granted, String[] denied);

        void onResult(int state, int delay, Object value);
    }

    /**
     * Delivers three values at once to showTriplePicker callers.
     */
    interface TripleCallback<T> extends BaseCallback {
        void onValues(T daily, T weekly, T monthly);
    }

    interface ValueCallback2<T> extends BaseCallback {
        void onValue(int state, T value);
    }
}
