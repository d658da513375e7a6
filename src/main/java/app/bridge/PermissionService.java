package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.activity.proxy.AppBrandApplication;
import app.core.base.locator.impl.ServiceLocator;
import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.bridge.host.ui.dialog.DialogBuilder;
import com.tt.miniapphost.entity.AppInfoEntity;
import app.core.base.runtime.feature.permission.PermissionResultCallback;
import service.context.BaseService;
import service.context.HostContext;

/**
 * The running program's permissions: which restricted APIs (those whose registry entry asks for
 * permission) the host granted it, none until it grants one; and which app permissions (camera,
 * album ...) the user allowed it, asked for in the host's permission dialog.
 */
public final class PermissionService extends BaseService<HostContext> {
    private final Set<String> grantedApis = Collections.synchronizedSet(new HashSet<>());
    private final SparseBooleanArray grantedPermissions = new SparseBooleanArray();

    public PermissionService(@NotNull HostContext context) {
        super(context);
    }

    public boolean hasPermission(@NotNull String apiName) {
        return grantedApis.contains(apiName);
    }

    public List<String> getGrantedApis() {
        synchronized (grantedApis) {
            return new ArrayList<>(grantedApis);
        }
    }

    public void grant(@NotNull String apiName) {
        grantedApis.add(apiName);
    }

    public synchronized boolean isPermissionGranted(int permissionType) {
        return grantedPermissions.get(permissionType);
    }

    public synchronized void setPermissionGranted(int permissionType, boolean granted) {
        grantedPermissions.put(permissionType, granted);
    }

    /**
     * Asks the user, on the page in front, to allow the permissions not allowed yet; without a
     * page they are refused.
     */
    public void requestPermissions(@Nullable Context context, @NotNull Set<BdpPermission> permissions,
                                   @NotNull LinkedHashMap<Integer, String> extra, @NotNull PermissionResultCallback callback,
                                   @Nullable Object reason) {
        final Set<BdpPermission> asked = new HashSet<>();
        for (BdpPermission permission : permissions) {
            if (!isPermissionGranted(permission.type)) {
                asked.add(permission);
            }
        }
        if (asked.isEmpty()) {
            callback.onGranted();
            return;
        }
        Activity activity = getContext().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            callback.onDenied(String.valueOf(asked.iterator().next().type));
            return;
        }
        // The host's permission dialog (registered at start) asks; each permission comes back "ok"
        // or "auth deny", the allowed ones are kept for the program.
        DialogBuilder builder = ServiceLocator.getInstance().getService(DialogBuilder.class);
        if (builder == null) {
            // A host that registered no dialog cannot ask: refused, as without a page.
            callback.onDenied(String.valueOf(asked.iterator().next().type));
            return;
        }
        Set<Integer> types = new LinkedHashSet<>();
        for (BdpPermission permission : asked) {
            types.add(permission.type);
        }
        activity.runOnUiThread(() -> {
            Dialog dialog = builder.createPermissionDialog(activity, appInfoJson(), types, extra, new DialogBuilder.DialogListener() {
                @Override
                public void onSuccess(LinkedHashMap<Integer, String> result) {
                    String denied = null;
                    synchronized (PermissionService.this) {
                        for (Integer type : types) {
                            if ("ok".equals(result.get(type))) {
                                grantedPermissions.put(type, true);
                            } else if (denied == null) {
                                denied = String.valueOf(type);
                            }
                        }
                    }
                    if (denied == null) {
                        callback.onGranted();
                    } else {
                        callback.onDenied(denied);
                    }
                }

                @Override
                public void onFailure(LinkedHashMap<Integer, String> result) {
                    callback.onDenied(String.valueOf(types.iterator().next()));
                }
            }, new HashMap<>());
            if (dialog != null) {
                dialog.show();
            }
        });
    }

    /** The running program's info in the JSON form the host's dialog reads. */
    public static JSONObject appInfoJson() {
        JSONObject json = new JSONObject();
        AppInfoEntity info = AppBrandApplication.getInstance() != null ? AppBrandApplication.getInstance().getAppInfo() : null;
        if (info != null) {
            try {
                json.put("appId", info.appId).put("appName", info.appName).put("icon", info.icon)
                        .put("type", info.type).put("privacyPolicyUrl", info.privacyPolicyUrl)
                        .put("adSiteVersionFromMeta", info.adSiteVersionFromMeta)
                        .put("adSiteVersionFromSchema", info.adSiteVersionFromSchema);
            } catch (JSONException ignored) {
                // the keys are plain strings: put only fails on a null key
            }
        }
        return json;
    }
}
