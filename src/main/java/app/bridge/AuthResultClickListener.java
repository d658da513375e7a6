/*
 * Handles a click that confirms a set of authorization choices: each key of the auth map is
 * written into the result map as granted or denied, then the whole result map goes to the callback
 * and the dialog closes.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import lib.stats.tracker.click.ViewClickTracker;

public class AuthResultClickListener implements View.OnClickListener {
    public final LinkedHashMap authMap;
    public final LinkedHashMap resultMap;
    public final OptionsCallback callback;
    public final Dialog dialog;

    public AuthResultClickListener(CheckContext context, LinkedHashMap authMap, LinkedHashMap resultMap, OptionsCallback callback, Dialog dialog) {
        this.authMap = authMap;
        this.resultMap = resultMap;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        for (Map.Entry entry : (Set<Map.Entry>) authMap.entrySet()) {
            // A null value counts as denied and only a stored true yields "ok", so {a=true,
            // b=null} becomes {a=ok, b=auth deny}.
            if (entry.getValue() != null && (boolean) entry.getValue()) {
                resultMap.put(entry.getKey(), "ok");
            } else {
                resultMap.put(entry.getKey(), "auth deny");
            }
        }
        callback.onSuccess(resultMap);
        dialog.dismiss();
    }

}
