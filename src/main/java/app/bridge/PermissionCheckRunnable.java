package app.bridge;

import app.core.base.runtime.feature.permission.PermissionResultCallback;

import java.util.Arrays;
import java.util.HashSet;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "run"}, k = 3, mv = {1, 1, 16})
public final class PermissionCheckRunnable implements Runnable {
    public final AppPermissionPreHandler bridge;
    public final AsyncApiHandler listener;
    public final int[] ids;
    public final String[] permissions;
    public final ApiInvokeInfo request;

    public PermissionCheckRunnable(AppPermissionPreHandler bridge, AsyncApiHandler listener, int[] ids, String[] permissions, ApiInvokeInfo request) {
        this.bridge = bridge;
        this.listener = listener;
        this.ids = ids;
        this.permissions = permissions;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            AppPermissionPreHandler.requestAppPermission(this.bridge, this.listener, this.ids, new AppPermissionPreHandler.AppPermissionRequestListener() {
                @Override
                public void onFinished() {
                    if (PermissionCheckRunnable.this.permissions != null) {
                        PermissionCheckRunnable.this.bridge.getApiRuntime().getContext().getService(SocketProtocol.class).checkPermissions(new HashSet<String>(CollectionsKt.listOf(Arrays.copyOf(PermissionCheckRunnable.this.permissions, PermissionCheckRunnable.this.permissions.length))), new PermissionResultCallback() {
                            @Override
                            public void onGranted() {
                                AppPermissionPreHandler.doContinueInvoke(PermissionCheckRunnable.this.bridge, new ApiPreHandler.InvokeContext(PermissionCheckRunnable.this.request, PermissionCheckRunnable.this.listener));
                            }

                            @Override
                            public void onDenied(@Nullable String deniedPermission) {
                                PermissionCheckRunnable.this.listener.onPermissionDenied();
                            }
                        });
                    } else {
                        AppPermissionPreHandler.doContinueInvoke(PermissionCheckRunnable.this.bridge, new ApiPreHandler.InvokeContext(PermissionCheckRunnable.this.request, PermissionCheckRunnable.this.listener));
                    }
                }
            });
        } catch (Throwable e) {
            this.listener.onError(e);
        }
    }
}
