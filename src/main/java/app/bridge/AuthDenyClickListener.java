/*
 * When the deny button is clicked, marks every request id in requestIds as "auth deny" in the
 * results map, hands that same map to callback.onFailure, and then dismisses the dialog.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Set;

import lib.stats.tracker.click.ClickTracker;

public class AuthDenyClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final OptionsCallback callback;
    public final LinkedHashMap requestIds;
    public final LinkedHashMap denyResults;

    public AuthDenyClickListener(CheckContext requestData, LinkedHashMap requestIds,
                                 LinkedHashMap results, OptionsCallback callback, Dialog dialog) {
        this.requestIds = requestIds;
        this.denyResults = results;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // Only the keys are read and they are unboxed as int, so each key must be a non-null
        // Integer.
        for (int requestId : (Set<Integer>) requestIds.keySet()) {
            denyResults.put(requestId, "auth deny");
        }
        // The callback gets the map that was passed in, changed in place, not a copy.
        callback.onFailure(denyResults);
        dialog.dismiss();
    }
}
