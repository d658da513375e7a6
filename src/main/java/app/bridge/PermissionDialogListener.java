/*
 * Handles the confirm click of a permission dialog: every requested permission gets a result
 * string, the filled map goes to the callback, then the dialog closes.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * Click listener that records the permission results and closes the dialog.
 */
public class PermissionDialogListener implements View.OnClickListener {
    public final LinkedHashMap permissions;
    public final LinkedHashMap results;
    public final OptionsCallback callback;
    public final Dialog dialog;


    public PermissionDialogListener(PermissionApiHandler handler, final LinkedHashMap permissions,
                                        final LinkedHashMap results, final OptionsCallback callback, Dialog dialog) {
        this.permissions = permissions;
        this.results = results;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);

        for (Object o : permissions.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Values must be Boolean or null; null counts as not granted, so a key mapped to null
            // ends up as "auth deny".
            final boolean checked = entry.getValue() != null && (Boolean) entry.getValue();
            if (checked) {
                results.put(entry.getKey(), "ok");
            } else {
                results.put(entry.getKey(), "auth deny");
            }
        }

        // Reports the shared results map, now holding one entry per permission key, before the
        // dialog is dismissed.
        callback.onSuccess(results);
        dialog.dismiss();
    }
}
