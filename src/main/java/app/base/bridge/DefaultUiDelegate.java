/*
 * Shows plain system dialogs, pickers, toasts and notices for the mini-program runtime. Most show
 * methods go through the private show helper, which dismisses the dialog kept from the call before
 * and keeps the new one in its place; showPicker does the same by hand for its wheel picker. The
 * create methods only build a dialog and hand it back without keeping it, so reset never dismisses
 * those. A toast is kept apart from the dialog: each new timed message cancels the one before, and
 * clear takes away both the dialog and the toast.
 */
package app.base.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.bridge.ApiMarker2;
import app.bridge.OptionsCallback;
import app.bridge.UiDelegate;
import app.host.core.DialogCallbacks;
import app.host.core.init.LaunchCache;
import app.picker.wheel.SingleWheelPicker;

/**
 * The system's own dialogs, lists and toasts, used when the host gives no UI of its own. The
 * dialog and toast shown last are kept so that reset and clear can take them away.
 */
public class DefaultUiDelegate implements UiDelegate {

    private Context appContext;
    /**
     * The dialog shown last through show or showPicker; reset dismisses it and clears this field.
     */
    private Dialog dialog;
    /**
     * The toast shown last; the next timed message or clear cancels it.
     */
    private Toast toast;

    @Override
    public void reset() {
        // The dialog is dismissed only while it is on screen, but the field is cleared in every
        // case, so a later reset does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    @Nullable
    @Override
    public Dialog createDialog(@NonNull Activity activity, @NonNull int requestCode, @NonNull String message, @NonNull ApiMarker2 marker) {
        return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
    }

    @Nullable
    @Override
    public Dialog createOptionsDialog(@NonNull Activity activity, @NonNull Set<Integer> optionIds, @NonNull final LinkedHashMap<Integer, String> options,
            @NonNull final OptionsCallback callback, @NonNull HashMap<String, String> customOptions) {
        // The map's insertion order fixes one index per option, so index i in labels, in checked
        // and in the click listener's which all name the same option.
        final List<Integer> ids = new ArrayList<>(options.keySet());
        String[] labels = new String[ids.size()];
        final boolean[] checked = new boolean[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            labels[i] = options.get(ids.get(i));
            // Options already in optionIds start ticked; for example options {1:"a", 2:"b"} with
            // optionIds {2} give checked [false, true].
            checked[i] = optionIds.contains(ids.get(i));
        }
        // The final checked array is shared by both listeners: each tap writes into it and OK
        // reads it back. The cancel button hands every option to onFailure.
        return new AlertDialog.Builder(activity)
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    LinkedHashMap<Integer, String> granted = new LinkedHashMap<>();
                    LinkedHashMap<Integer, String> denied = new LinkedHashMap<>();
                    for (int i = 0; i < ids.size(); i++) {
                        (checked[i] ? granted : denied).put(ids.get(i), options.get(ids.get(i)));
                    }
                    // onSuccess is called even when nothing is ticked, with an empty map. With "a"
                    // unticked and "b" ticked, onSuccess gets {2:"b"} and onFailure gets {1:"a"}.
                    callback.onSuccess(granted);
                    if (!denied.isEmpty()) {
                        callback.onFailure(denied);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onFailure(options))
                .create();
    }

    @Override
    public void showPairPicker(@NonNull Activity activity, @Nullable String title, int startId, int endId, int stepSize, int defaultId, int fakeId, int format,
            @NonNull final PairCallback<String> callback) {
        // A step of zero or less becomes 1, so range always moves upward; start 10, end 20, step 5
        // gives "10", "15", "20".
        final String[] items = range(startId, endId, stepSize <= 0 ? 1 : stepSize);
        show(new AlertDialog.Builder(activity).setTitle(title)
                .setItems(items, (d, which) -> {
                    callback.onPair(items[which], items[which]);
                    callback.onDone();
                })
                .setOnCancelListener(d -> callback.onCancel()).create());
    }

    @Override
    public void showPicker(@NonNull Activity activity, @Nullable String title, int defaultIndex, @NonNull final List<String> items, @NonNull final ValueCallback2<String> callback) {
        // The wheel picker does not go through show, so the old dialog has to be dismissed here.
        reset();
        SingleWheelPicker<String> picker = new SingleWheelPicker<>(activity, items);
        // A null title becomes an empty hint.
        picker.hintText = title == null ? "" : title;
        picker.setSelectedIndex(defaultIndex);
        picker.setConfirmListener((index, item) -> {
            callback.onValue(index, item);
            callback.onDone();
        });
        picker.setCancelListener(callback::onCancel);
        picker.show();
        // The picker's dialog is kept so that a later reset or clear can dismiss it.
        dialog = picker.dialog;
    }

    @Override
    public void showTriplePicker(@NonNull Activity activity, @Nullable String title, String path, int index, int startYear, int startMonth, int startDay,
            int endYear, int endMonth, int endDay, int year, int month, @NonNull final TripleCallback<String> callback) {
        // Both ends are included, so startYear 1 and endYear 3 list "1", "2", "3"; if startYear is
        // after endYear, the list is empty.
        final String[] years = range(startYear, endYear, 1);
        show(new AlertDialog.Builder(activity).setTitle(title)
                .setItems(years, (d, which) -> {
                    callback.onValues(years[which], String.valueOf(month), String.valueOf(index));
                    callback.onDone();
                })
                .setOnCancelListener(d -> callback.onCancel()).create());
    }

    @Override
    public void showModal(@NonNull Activity activity, @Nullable String title, @Nullable String message, @Nullable String confirmText, boolean showCancel,
            @Nullable String cancelText, @Nullable String moreText, @Nullable String pathText, @Nullable String callbackName,
            @NonNull DialogCallbacks.ItemCallback<Integer> callback) {
        // The callback gets the DialogInterface button constant, not a list index, so a handler
        // tells confirm and cancel apart by it. The confirm label is pathText when set, else the
        // system OK label.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(pathText != null ? pathText : activity.getString(android.R.string.ok), (d, w) -> callback.onItemClick(w))
                .setOnCancelListener(d -> callback.onCancel());
        // A cancel button is added only when showCancel is set; its label is cancelText, or the
        // system cancel label when that is null.
        if (showCancel) {
            builder.setNegativeButton(cancelText != null ? cancelText : activity.getString(android.R.string.cancel), (d, w) -> callback.onItemClick(w));
        }
        show(builder.create());
    }

    @Override
    public void showMultiPicker(@NonNull Activity activity, @Nullable String title, @Nullable List<List<String>> items, @Nullable int[] defaults,
            @NonNull final ListCallback callback) {
        // Only the first column is shown. Null or empty items give an empty list.
        final List<String> first = items == null || items.isEmpty() ? new ArrayList<>() : items.get(0);
        // The first default is preselected; with no defaults the first row is preselected.
        int selected = defaults != null && defaults.length > 0 ? defaults[0] : 0;
        show(new AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(first.toArray(new String[0]), selected, (d, which) -> {
                    // A tap closes the dialog and reports a one-element index array, then onDone.
                    d.dismiss();
                    callback.onSelected(new int[]{which});
                    callback.onDone();
                })
                .setOnCancelListener(d -> callback.onCancel()).create());
    }

    @Override
    public void showDialog(Activity activity, String title, final Callback2 callback) {
        // Only OK reports, through onFinish; a back-press dismissal calls nothing, because no
        // cancel listener is set.
        show(new AlertDialog.Builder(activity).setTitle(title)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.onFinish()).create());
    }

    @Override
    public void showNotice(Activity activity, String title, boolean hasSubTitle) {
        // The title goes to the action bar when the activity has one, else to the window title.
        if (activity.getActionBar() != null) {
            activity.getActionBar().setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, @Nullable String title, @Nullable final String[] permissions, @NonNull final PermissionCallback callback) {
        // A null permission list is shown and reported as empty.
        final String[] asked = permissions == null ? new String[0] : permissions;
        // The permission names are only listed, with no item listener. No system permission
        // request is made here.
        show(new AlertDialog.Builder(activity).setTitle(title).setItems(asked, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // OK reports every asked permission as granted and none as denied, then calls
                    // onDone. Cancel reports the reverse, then calls onCancel.
                    callback.onPermissionsResult(asked, new String[0]);
                    callback.onDone();
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    callback.onPermissionsResult(new String[0], asked);
                    callback.onCancel();
                }).create());
    }

    @Override
    public void showTimedMessage(@NonNull Context ctx, @Nullable String title, @Nullable String startTime, long endTime, @Nullable String duration) {
        // The earlier toast is cancelled so the new text replaces it at once.
        if (toast != null) {
            toast.cancel();
        }
        // endTime picks the toast length: 3000 gives LENGTH_LONG, 1500 or 2000 gives LENGTH_SHORT.
        toast = Toast.makeText(ctx, startTime, endTime > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showActionSheet(@NonNull Context ctx, @Nullable String title, @Nullable String[] items, @NonNull DialogCallbacks.ItemCallback<Integer> callback) {
        // A tap reports the item's index in the items array.
        show(new AlertDialog.Builder(ctx).setTitle(title).setItems(items, (d, which) -> callback.onItemClick(which))
                .setOnCancelListener(d -> callback.onCancel()).create());
    }

    @Override
    public void clear() {
        // reset handles the dialog; clear also cancels the toast and forgets it.
        reset();
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Nullable
    @Override
    public Dialog createTextDialog(@NonNull Activity activity, String text) {
        // Back cannot cancel it. It is only built here: the caller shows it, and it is kept for
        // reset only when shown through showPage.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(text);
        progress.setCancelable(false);
        return progress;
    }

    @Override
    public LaunchCache getLaunchCache(String appId) {
        // The system keeps no launch cache for mini programs.
        return null;
    }

    @Override
    public void showPage(Activity activity, String title) {
        // Going through show keeps this uncancelable dialog, so that reset or clear can take it
        // down.
        Dialog progress = createTextDialog(activity, title);
        show(progress);
    }

    @Override
    public void showTips(Activity act, String params) {
        show(new AlertDialog.Builder(act).setMessage(params).setPositiveButton(android.R.string.ok, null).create());
    }

    /**
     * reset has to come before the assignment; assigning first would make reset dismiss the new
     * dialog instead of the old one.
     */
    private void show(Dialog next) {
        reset();
        dialog = next;
        next.show();
    }

    /**
     * Values run from start to end, both included, by step; start greater than end gives an empty
     * array. Both callers pass a positive step.
     */
    private static String[] range(int start, int end, int step) {
        List<String> values = new ArrayList<>();
        for (int v = start; v <= end; v += step) {
            values.add(String.valueOf(v));
        }
        return values.toArray(new String[0]);
    }
}
