/*
 * Builds permission dialogs by handing the request to the DialogBuilder service from the service
 * locator. The dialog's start and result callbacks are forwarded to the caller's
 * PermissionResultListener.
 */
package ad.empower.host;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import app.ui.dialog.DialogBuilder;
import app.bridge.service.ServiceRegistration;
import app.core.base.locator.impl.ServiceLocator;
import app.base.BaseComponent;
import app.core.base.runtime.feature.permission.BaseDialogProvider;
import app.core.base.runtime.feature.permission.PermissionResultListener;

@ServiceRegistration
public class AdDialogFactory extends BaseDialogProvider {
    @Nullable
    @Override
    public Dialog createPermissionDialog(BaseComponent baseComponent, @NonNull Activity activity, @NonNull Set<Integer> set,
                     @NonNull LinkedHashMap<Integer,String> linkedHashMap,
                     final @NonNull PermissionResultListener permissionResultListener, @NonNull HashMap<String, String> hashMap) {
        // The service is used without a null check, so a DialogBuilder must be registered before
        // any permission dialog is requested.
        DialogBuilder dialogBuilder = ServiceLocator.getInstance().getService(DialogBuilder.class);
         // The permission set, the ordered permission map and the extra string map pass through
         // unchanged. Only the listener is adapted.
         return dialogBuilder.createDialog(activity, baseComponent.getBridge(), set,
                linkedHashMap,
                new DialogBuilder.DialogListener() {
                    @Override
                    public void onRequestResult(LinkedHashMap<Integer, String> linkedHashMap) {
                        permissionResultListener.onRequestResult(linkedHashMap);

                    }

                    @Override
                    public void onRequestStart(LinkedHashMap<Integer, String> linkedHashMap) {
                        permissionResultListener.onRequestStart(linkedHashMap);
                    }

                }, hashMap
        );

    }
}
