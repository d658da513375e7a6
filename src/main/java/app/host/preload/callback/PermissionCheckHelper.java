/*
 * Maps the two media scopes to permission keys and report labels, checks a key through the running
 * application's permission service, and asks for a set of scopes in one request. The answer is
 * handed to an OptionsCallback as a map from each key to its status.
 */
package app.host.preload.callback;

import android.app.Activity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import app.activity.proxy.AppBrandApplication;
import app.bridge.OptionsCallback;
import app.bridge.PermissionService;
import app.core.base.runtime.feature.permission.BdpPermission;
import app.core.base.runtime.feature.permission.PermissionResultCallback;

/**
 * The running program's media scopes (camera, microphone): whether the user allowed them, and
 * asking through the program's permission dialog (PermissionService).
 */
public final class PermissionCheckHelper {

    public enum PermissionType {
        RECORD_AUDIO(13, "scope.record"),
        CAMERA(BdpPermission.CAMERA, "scope.camera");

        public final int key;
        public final String label;

        PermissionType(int key, String label) {
            this.key = key;
            this.label = label;
        }
    }

    private PermissionCheckHelper() {
    }

    private static PermissionService service() {
        return AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class);
    }

    /**
     * The service is looked up again on every call, and nothing is cached here.
     */
    public static boolean isGranted(int key) {
        return service().isPermissionGranted(key);
    }

    // The scope's name in the reports.
    public static String getKey(int key) {
        // This scans both constants in turn; a key that matches neither comes back as its decimal
        // text, so 99 gives "99".
        for (PermissionType type : PermissionType.values()) {
            if (type.key == key) {
                return type.label;
            }
        }
        return String.valueOf(key);
    }

    // Each scope is answered "ok" when allowed; a refusal answers the scopes with the one refused.
    public static void requestScopes(Activity activity, String apiName, Set<PermissionType> types,
                                     LinkedHashMap<Integer, String> extra, final OptionsCallback callback, Object reason) {
        Set<BdpPermission> permissions = new HashSet<>();
        // Every requested key is set to "ok" before the request is made, and both callbacks hand
        // on this same map, so a refusal changes only the refused entry.
        final LinkedHashMap<Integer, String> result = new LinkedHashMap<>();
        for (PermissionType type : types) {
            permissions.add(BdpPermission.makeFromAppPermissionType(type.key));
            result.put(type.key, "ok");
        }
        service().requestPermissions(activity, permissions, extra, new PermissionResultCallback() {
            @Override
            public void onGranted() {
                callback.onSuccess(result);
            }

            @Override
            public void onDenied(String deniedPermission) {
                if (deniedPermission != null) {
                    // The denied permission must be a key written in decimal. It overwrites that
                    // key's "ok", or is appended if the key was not asked for; with null, the
                    // all-"ok" map still goes to onFailure.
                    result.put(Integer.valueOf(deniedPermission), "auth deny");
                }
                callback.onFailure(result);
            }
        }, reason);
    }
}
