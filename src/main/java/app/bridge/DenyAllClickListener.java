/*
 * On a click, rewrites every entry of the shared ordered permission map to "auth:deny:no_ask". It
 * then hands that map to the callback's failure path and dismisses the dialog.
 */
package app.bridge;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * 拒绝全部权限回调
 */
public class DenyAllClickListener implements View.OnClickListener {

    public DenyAllClickListener(CheckContext checkContext, LinkedHashMap<Integer, String> permissionMap, OptionsCallback resultCallback, Dialog dialog) {
        this.permissionMap = permissionMap;
        this.resultCallback = resultCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        // Putting a key that already exists only replaces its value, so the map's structure does
        // not change while its entry set is being iterated.
        for (Map.Entry<Integer, String> entry : permissionMap.entrySet()) {
            Integer key = entry.getKey();
            String finalResult = "auth:deny:no_ask";
            permissionMap.put(key, finalResult);
        }
        // The callback receives the same map instance, so whoever built it sees the denied values
        // too.
        resultCallback.onFailure(permissionMap);
        dialog.dismiss();
    }

    public final LinkedHashMap<Integer, String> permissionMap;
    public final OptionsCallback resultCallback;
    public final Dialog dialog;
}
