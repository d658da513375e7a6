/*
 * Intercepts async API calls that declare permission info and schedules a permission check for
 * them. preHandleApi hands the declared int and string values to a PermissionCheckRunnable run
 * through ThreadHelper.runIdle and returns SUCCESS, or returns null when there is nothing to
 * check. The static requestAppPermission records which app permissions are already granted, asks
 * PermissionService for all of them and reports through a PermissionResultCallback.
 * doContinueInvoke calls a given handler's continueInvoke from a static context.
 */
package app.bridge;

import android.util.SparseBooleanArray;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.permission.BdpPermission;

public final class AppPermissionPreHandler extends ApiPreHandler {
    /**
     * A null array finishes the listener at once. An empty array still issues a request, with an
     * empty set.
     */
    public static final void requestAppPermission(AppPermissionPreHandler handler, AsyncApiHandler asyncApiHandler, int[] dependAppPermissions, AppPermissionRequestListener listener) {
        if (dependAppPermissions == null) {
            listener.onFinished();
        } else {
            PermissionService permissionService = handler.getApiRuntime().getContext().getService(PermissionService.class);
            SparseBooleanArray grantedPermissions = new SparseBooleanArray();
            HashSet<BdpPermission> permissions = new HashSet<>();
            for (int appPermission : dependAppPermissions) {
                BdpPermission permission = BdpPermission.makeFromAppPermissionType(appPermission);
                permissions.add(permission);
                // The granted snapshot is taken before the request, so the callback can tell which
                // permissions were granted beforehand.
                if (permissionService.isPermissionGranted(appPermission)) {
                    grantedPermissions.put(appPermission, true);
                }
            }
            permissionService.requestPermissions(asyncApiHandler.getContext().getCurrentActivity(), permissions, new LinkedHashMap<Integer, String>(),
                    new PermissionResultCallback(listener, grantedPermissions, permissionService, asyncApiHandler), null);
        }
    }

    public AppPermissionPreHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime) {
        super(sandboxAppApiRuntime);

    }

    @Nullable
    @Override
    public Outcome preHandleApi(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
        
        AsyncApiHandler asyncApiHandler;
        Outcome apiInvokeResult;
         String[] stringValues ;
         int[] intValues;
        // Handlers that are not AsyncApiHandler get null, and no permission work is done for them.
        if (!(apiHandler instanceof AsyncApiHandler)) {

            return null;
        } else {
             ParsedArgs parsedArgs = apiHandler.getApiInfo().getPermissionInfo();
            // The check is skipped only when both arrays are null; an empty array still schedules
            // it.
            if(parsedArgs.getIntValues() ==null && parsedArgs.getStringValues() == null){
                return null;
            }
            asyncApiHandler =  (AsyncApiHandler )apiHandler;
             intValues = parsedArgs.getIntValues();
            stringValues = parsedArgs.getStringValues();

            Runnable requestPermissionRunnable =new PermissionCheckRunnable(this,
                    asyncApiHandler ,
                    intValues ,
                    stringValues 
                    , apiInvokeInfo );
            ThreadHelper.runIdle(requestPermissionRunnable);
            // SUCCESS is returned once the runnable is handed to runIdle; the check's outcome does
            // not change this value.
            apiInvokeResult = Outcome.SUCCESS;

            return apiInvokeResult;
        }
    }

    public static final Outcome doContinueInvoke(AppPermissionPreHandler handler, ApiPreHandler.InvokeContext invokeContext) {
        return handler.continueInvoke(invokeContext);
    }

    public static interface AppPermissionRequestListener {
        void onFinished();
    }

}
