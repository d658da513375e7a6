package app.bridge;

import androidx.annotation.AnyThread;

import app.bridge.api.base.BaseAppContext;
import app.host.core.ActivityDelegate;
import app.host.core.AppActivity2;

import com.tt.miniapphost.AppbrandContext;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\tH\u0017J\u0010\u0010\n\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\fH\u0016\u00a8\u0006\r", d2 = {"Lcom/tt/miniapp/business/menu/MenuServiceImpl;", "Lcom/bytedance/bdp/appbase/service/protocol/menu/MenuService;", "context", "Lcom/bytedance/bdp/appbase/BaseAppContext;", "(Lcom/bytedance/bdp/appbase/BaseAppContext;)V", "onDestroy", "", "setMenuButtonVisibility", "visible", "", "showMorePanel", "menuUIOperateListener", "Lcom/bytedance/bdp/appbase/service/protocol/menu/MenuService$MenuUIOperateListener;", "miniapp_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class MenuServiceImpl extends MenuService {
    public MenuServiceImpl(@NotNull BaseAppContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void showMorePanel(@NotNull final MenuUIOperateListener menuUIOperateListener) {
        Intrinsics.checkParameterIsNotNull(menuUIOperateListener, "menuUIOperateListener");
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppbrandContext inst = AppbrandContext.getInst();
                Intrinsics.checkExpressionValueIsNotNull(inst, "AppbrandContext.getInst()");
                AppActivity2 currentActivity = inst.getCurrentActivity();
                ActivityDelegate delegate;
                DialogHandle morePanel;
                if (currentActivity != null && (delegate = currentActivity.getActivityDelegate()) != null) {
                    morePanel = delegate.getMorePanel();
                } else {
                    morePanel = null;
                }
                // Without an active panel the listener is told the operation failed
                if (morePanel == null) {
                    menuUIOperateListener.onFailure();
                } else {
                    morePanel.show();
                    menuUIOperateListener.onSuccess();
                }
            }
        });
    }

    @Override
    @AnyThread
    public void setMenuButtonVisibility(final boolean visible) {
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MenuButtonController.getInstance().setMenuButtonVisibility(visible);
            }
        });
    }
}
