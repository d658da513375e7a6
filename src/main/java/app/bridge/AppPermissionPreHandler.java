package app.bridge;

import android.util.SparseBooleanArray;

import com.bytedance.miniapp.v7;

import java.util.HashSet;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.base.runtime.feature.permission.BdpPermission;

@ud494.uc234(bv = {1, 0, 3}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0015\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0011\n\u0002\b\u0003\u0018\u00002\u00020\u0001:\u0001\u001bB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001a\u0010\t\u001a\u0004\u0018\u00010\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0014J\"\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J7\u0010\u0017\u001a\u00020\u00102\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u00142\u000e\u0010\u0018\u001a\n\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0019H\u0002\u00a2\u0006\u0002\u0010\u001aR\u0014\u0010\u0005\u001a\u00020\u0006X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\u001c", d2 = {"Lcom/bytedance/bdp/cpapi/impl/prehandler/AppPermissionPreHandler;",
        "Lcom/bytedance/bdp/appbase/service/protocol/api/base/AbsApiPreHandler;", "sandboxAppApiRuntime",
        "Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;", "(Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;)V",
        "TAG", "", "getTAG", "()Ljava/lang/String;", "preHandleApi",
        "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeResult;", "apiInvokeInfo",
        "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeInfo;", "apiHandler",
        "Lcom/bytedance/bdp/appbase/service/protocol/api/base/AbsApiHandler;", "requestAppPermission", "",
        "asyncApiHandler", "Lcom/bytedance/bdp/cpapi/impl/base/AbsAsyncApiHandler;", "dependAppPermissions", "",
        "appPermissionRequestListener",
        "Lcom/bytedance/bdp/cpapi/impl/prehandler/AppPermissionPreHandler$AppPermissionRequestListener;",
        "requestPermission", "dependSystemPermissions", "",
        "(Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeInfo;Lcom/bytedance/bdp/cpapi/impl/base/AbsAsyncApiHandler;[I[Ljava/lang/String;)V",
        "AppPermissionRequestListener", "bdp-cpapi_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class AppPermissionPreHandler extends ApiPreHandler {
    public static final void requestAppPermission(AppPermissionPreHandler handler, AsyncApiHandler asyncApiHandler, int[] dependAppPermissions, AppPermissionRequestListener listener) {
        if (dependAppPermissions == null) {
            listener.onFinished();
        } else {
            PermissionService permissionService = handler.getApiRuntime().getService(PermissionService.class);
            SparseBooleanArray grantedPermissions = new SparseBooleanArray();
            HashSet<BdpPermission> permissions = new HashSet<>();
            for (int appPermission : dependAppPermissions) {
                BdpPermission permission = BdpPermission.makeFromAppPermissionType(appPermission);
                permissions.add(permission);
                if (permissionService.isPermissionGranted(appPermission)) {
                    grantedPermissions.put(appPermission, true);
                }
            }
            permissionService.requestPermissions(asyncApiHandler.getContext(), permissions, new LinkedHashMap<Integer, String>(),
                    new PermissionResultCallback(listener, grantedPermissions, permissionService, asyncApiHandler), null);
        }
    }

    public AppPermissionPreHandler(@NotNull v7 sandboxAppApiRuntime) {
        super(sandboxAppApiRuntime);

    }

    @Nullable
    @Override
    public Outcome preHandleApi(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
        
        AsyncApiHandler asyncApiHandler;
        Outcome apiInvokeResult;
         String[] stringValues ;
         int[] intValues;
        if (!(apiHandler instanceof AsyncApiHandler)) {

            return null;
        } else {
             ParsedArgs parsedArgs = apiHandler.getParams().parseArgs();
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
