/*
 * Handles the deny button of an authorization dialog. A click marks every allowed auth type as
 * denied in the shared result map, reports that map as a failure and closes the dialog.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Set;

import lib.stats.tracker.click.ViewClickTracker;

public class AuthDenyClickListener2 implements View.OnClickListener  {

    /**
     * This is a raw map whose keys are cast to Integer in onClick, so a non-Integer key throws
     * ClassCastException there.
     */
    public final LinkedHashMap allowedAuthTypes;
    public final LinkedHashMap resultMap;
    public final OptionsCallback callback;
    public final Dialog dialog;

    public AuthDenyClickListener2(PermissionApiHandler permissionApiHandler, LinkedHashMap allowedAuthTypes, LinkedHashMap resultMap, OptionsCallback callback, Dialog dialog) {
        this.allowedAuthTypes = allowedAuthTypes;
        this.resultMap = resultMap;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.track(v);
        for (Integer authType : (Set<Integer>) this.allowedAuthTypes.keySet()) {
            int authTypeNum = authType;
            // This overwrites any entry already in resultMap for the same auth type.
            resultMap.put(authTypeNum, "auth deny");
        }

        // The failure callback runs before the dialog is dismissed.
        this.callback.onFailure(this.resultMap);
        this.dialog.dismiss();
    }

}
