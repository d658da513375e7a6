/*
 * Declares the factory contract for a mini program's permission dialog, plus the callbacks the
 * dialog reports through.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.miniapp.AppInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import app.bridge.PreloadListener;

/**
 * Builds the permission dialog a mini program's request shows; looked up through ServiceLocator.
 */
public interface DialogBuilder extends PreloadListener {

    /**
     * The maps are keyed by permission id and keep insertion order, as LinkedHashMap does; the
     * dialog reports back through the DialogListener.
     */
    Dialog createDialog(Activity activity, AppInfo appInfo, Set<Integer> permissions,
                        LinkedHashMap<Integer, String> descriptions, DialogListener listener,
                        HashMap<String, String> extra);

    interface DialogListener {
        void onRequestResult(LinkedHashMap<Integer, String> result);

        void onRequestStart(LinkedHashMap<Integer, String> request);
    }
}
