package app.core.bridge.host.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * The host's screens around a program's permissions: the permission dialog, the authorise prompt,
 * the feedback entry and the about page. The program's info comes as the JSON form of its app info.
 */
public interface DialogBuilder {

    void openFeedback(Activity activity, JSONObject appInfo);

    @Nullable
    Dialog createPermissionDialog(@NonNull Activity activity, @NonNull JSONObject appInfo, @NonNull Set<Integer> permissions,
                                  @NonNull LinkedHashMap<Integer, String> permissionLimits, @NonNull DialogListener listener,
                                  @NonNull HashMap<String, String> optionsData);

    void authorize(Activity activity, String scope, CompleteListener callback);

    void openAboutPage(Activity activity, JSONObject appInfo);

    /** The user's answer: the permissions allowed, or those refused. */
    interface DialogListener {
        void onSuccess(LinkedHashMap<Integer, String> permissions);

        void onFailure(LinkedHashMap<Integer, String> permissions);
    }

    interface CompleteListener {
        void onComplete();
    }
}
