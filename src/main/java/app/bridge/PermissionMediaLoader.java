/*
 * Answers media capture requests by obtaining microphone and camera access in two stages: first
 * the mini-app scope through PermissionCheckHelper, then the Android runtime permission through
 * PermissionManager. onRequest decides which permissions are needed and chains them through
 * Responder wrappers. requestPermission runs both stages for one permission, reports the
 * authorization outcome and passes a single boolean to the responder.
 */
package app.bridge;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

import com.he.MediaLoader;
import com.tt.miniapphost.AppBrandLogger;

import app.core.base.runtime.feature.permission.PermissionResultCallback;
import app.host.preload.callback.PermissionCheckHelper;
import app.host.service.permission.PermissionManager;
import app.core.base.runtime.feature.permission.AppBrandUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class PermissionMediaLoader implements MediaLoader {
    public final Activity activity;

    public PermissionMediaLoader(Activity activity) {
        this.activity = activity;
    }

    // 辅助方法：申请并处理权限
    private void requestPermission(PermissionCheckHelper.PermissionType permissionType, String systemPermission, @NonNull Responder responder) {
        // Captured before the request so that success and failure are reported only when the scope
        // was not already granted at the start.
        final boolean wasGranted = PermissionCheckHelper.isGranted(permissionType.key);
        // 1. 发起小程序内的权限申请
        HashSet<PermissionCheckHelper.PermissionType> permissionTypes = new HashSet<>();
        permissionTypes.add(permissionType);
        // The system request is issued only from onSuccess, so a refused scope never reaches the
        // Android permission prompt.
        PermissionCheckHelper.requestScopes(activity, null, permissionTypes, new LinkedHashMap<Integer, String>(),
            new OptionsCallback() {
                @Override
                public void onSuccess(LinkedHashMap<Integer, String> permissionResult) {
                    // 2. 小程序内权限申请成功后，发起系统级的权限申请
                    HashSet<String> permissions = new HashSet<>();
                    permissions.add(systemPermission);
                    PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            // 权限申请成功后，上报授权成功
                            if (!wasGranted) {
                                AppBrandUtils.reportAuthAlertSuccess(PermissionCheckHelper.getKey(permissionType.key));
                            }
                            // On the granted path, exceptions from the responder are caught and
                            // logged here; the denied path below calls the responder without this
                            // guard.
                            try {
                                responder.onResponse(true);
                            } catch (Exception e) {
                                AppBrandLogger.e("tma_MediaLoaderImpl", "initMediaRequestCallback(" + permissionType.label +"):" + e);
                            }
                        }

                        @Override
                        public void onDenied(String permission) {
                            // 系统拒绝权限后，上报授权失败
                            if (!wasGranted) {
                                // system_reject marks a denial at the Android level, while
                                // mp_reject below is used when the mini-app scope itself is
                                // refused.
                                AppBrandUtils.reportAuthAlertFail(PermissionCheckHelper.getKey(permissionType.key), "system_reject");
                            }
                            responder.onResponse(false);
                        }
                    });
                }

                @Override
                public void onFailure(LinkedHashMap<Integer, String> permissionResult) {
                    if (!wasGranted) {
                        // 用户拒绝权限申请后，上报授权失败
                        AppBrandUtils.reportAuthAlertFail(PermissionCheckHelper.getKey(permissionType.key), "mp_reject");
                    }
                    responder.onResponse(false);
                }
        }, null);
    }

    @Override
    public void onRequest(boolean audio, boolean video, FacingMode facingMode, Responder responder) {
        // When both flags are set, the microphone is requested first and then the camera. With
        // neither flag set, the responder is never called.
        if (audio) {
            // 处理音频权限申请
            final Responder audioResponder = !video ? responder : new Responder() {
                @Override
                public void onResponse(boolean granted) {
                    if (granted) {
                        requestPermission(PermissionCheckHelper.PermissionType.CAMERA, Manifest.permission.CAMERA, responder);
                    } else {
                        responder.onResponse(false);
                    }
                }
            };
            requestPermission(PermissionCheckHelper.PermissionType.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO, audioResponder);
        } else if (video) {
            // 处理视频权限申请
            requestPermission(PermissionCheckHelper.PermissionType.CAMERA, Manifest.permission.CAMERA, responder);
        }
    }
}
