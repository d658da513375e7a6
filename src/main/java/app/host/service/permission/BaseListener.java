package app.host.service.permission;

import android.app.Activity;
import android.app.Dialog;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.bridge.OptionsCallback;
import app.core.base.locator.impl.ServiceLocator;
import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.bridge.host.ui.dialog.DialogBuilder;

/** Asks the user, through the host's permission dialog, for what an API needs. */
public final class BaseListener {

    /** What an API asks for, by its permission in the host's dialog. */
    public enum AuthScope {
        CAMERA(BdpPermission.CAMERA),
        SUBSCRIBE_MESSAGE(BdpPermission.SUBSCRIBE_MESSAGE);

        public final int permission;

        AuthScope(int permission) {
            this.permission = permission;
        }
    }

    private BaseListener() {
    }

    /**
     * Shows the host's dialog for the scopes on the activity; its answer (permission or item index
     * to result) goes to the callback. Without an activity or a host dialog the request is refused.
     */
    public static void requestAuth(Activity activity, String apiName, Set<AuthScope> scopes,
                                   LinkedHashMap<Integer, String> limits, OptionsCallback callback,
                                   HashMap<String, String> params) {
        DialogBuilder builder = ServiceLocator.getInstance().getService(DialogBuilder.class);
        if (activity == null || activity.isFinishing() || builder == null) {
            AppBrandLogger.e("BaseListener", "can not ask for ", apiName);
            callback.onFailure(new LinkedHashMap<>());
            return;
        }
        Set<Integer> permissions = new LinkedHashSet<>();
        for (AuthScope scope : scopes) {
            permissions.add(scope.permission);
        }
        activity.runOnUiThread(() -> {
            Dialog dialog = builder.createPermissionDialog(activity, appInfoJson(), permissions, limits,
                    new DialogBuilder.DialogListener() {
                        @Override
                        public void onSuccess(LinkedHashMap<Integer, String> result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(LinkedHashMap<Integer, String> result) {
                            callback.onFailure(result);
                        }
                    }, params != null ? params : new HashMap<>());
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    private static JSONObject appInfoJson() {
        JSONObject json = new JSONObject();
        AppInfoEntity info = AppBrandApplication.getInstance().getAppInfo();
        if (info != null) {
            try {
                json.put("appId", info.appId).put("appName", info.appName).put("icon", info.icon)
                        .put("type", info.type).put("privacyPolicyUrl", info.privacyPolicyUrl);
            } catch (JSONException ignored) {
                // the keys are plain strings
            }
        }
        return json;
    }
}
