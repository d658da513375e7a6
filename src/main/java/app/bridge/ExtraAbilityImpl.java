package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.miniapp.LaunchAppCallback;
import com.bytedance.miniapp.LaunchAppCallback.FailReason;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.host.core.AppActivity2;
import service.context.HostContext;

@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0002\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0006H\u0016J*\u0010\u000b\u001a\u00020\f2\u0006\u0010\u0002\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u00062\b\u0010\n\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J\b\u0010\u0010\u001a\u00020\fH\u0016R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082D\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0011"},
        d2 = {"Lcom/tt/miniapp/business/extra/ExtraAbilityServiceImpl;", "Lcom/bytedance/bdp/appbase/service/protocol/extra/ExtraAbilityService;", "context", "Lcom/bytedance/bdp/appbase/base/SandboxAppContext;", "(Lcom/bytedance/bdp/appbase/base/SandboxAppContext;)V", "TAG", "", "checkAppInstall", "", "Landroid/content/Context;", "packageName", "launchApp", "", "scheme", "callback", "Lcom/bytedance/bdp/appbase/service/protocol/extra/entity/LaunchAppCallback;", "onDestroy", "miniapp_baseRelease"},
        mv = {1, 1, 16}
)
public final class ExtraAbilityImpl extends ContextHandler {
    @Override
    public boolean canHandle(@NotNull final Context context, @NotNull final String pakName) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pakName, "packageName");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pakName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            AppBrandLogger.d("ToolUtils", "没有安装");
            return false;
        } else {
            AppBrandLogger.d("ToolUtils", "已经安装");
            return true;
        }
    }

    public final String TAG = "ExtraAbilityServiceImpl";

    public ExtraAbilityImpl(@NotNull HostContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");

    }


    @Override
    public void  invoke(@NotNull final Context context, @NotNull final String scheme, @Nullable final String packageName, @NotNull final LaunchAppCallback callback)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(scheme, "scheme");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        boolean startOnlyForAndroid = true;

        Intent intent= new Intent();
        intent.setData(Uri.parse(scheme));
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("start_only_for_android", startOnlyForAndroid);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            context.startActivity(intent);
            // reports the launch result after a short delay
            AppbrandContext.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AppbrandContext appContext=AppbrandContext.getInst();
                    Intrinsics.checkExpressionValueIsNotNull(appContext, "AppbrandContext.getInst()");
                    AppActivity2 currentActivity= appContext.getCurrentActivity();
                    Intrinsics.checkExpressionValueIsNotNull(currentActivity, "AppbrandContext.getInst().currentActivity");
                    if (currentActivity.isDestroyed()) {
                        callback.onLaunchAppFail(FailReason.LAUNCH_FAILED, null);
                    }
                    else {
                        callback.onLaunchAppSuccess();
                    }

                }
            }, 500L);
        }
        catch (RuntimeException e) {
            AppBrandLogger.e(this.TAG, e);
            callback.onLaunchAppFail(FailReason.NO_SUCH_APP, e);
        }
        catch (Exception e) {
            AppBrandLogger.e(this.TAG, e);
            callback.onLaunchAppFail(FailReason.EXCEPTION_OCCURRED, e);
        }
    }
}
