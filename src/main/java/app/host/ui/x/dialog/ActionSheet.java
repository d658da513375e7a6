package app.host.ui.x.dialog;

import android.app.Activity;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.DialogCallbacks;

/**
 * The list of choices a program asks the user to pick from, shown by the host's UI.
 */
public final class ActionSheet {

    private ActionSheet() {
    }

    public static void show(Activity activity, String[] items, DialogCallbacks.ItemCallback<Integer> callback) {
        MiniAppHostFacade.getInstance().showActionSheet(activity, null, items, callback);
    }
}
