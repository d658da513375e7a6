/*
 * Handles the host's login results for a verification dialog. On success it dismisses the dialog,
 * finishes verification through the helper with the stored close setting and success action, then
 * sets the helper's pending-guide flag. When the host starts its own client login, it marks the
 * helper as waiting for an activity result. When login is unsupported, it dismisses the dialog,
 * shows a timed message, asks for exit two seconds later and reports a monitor event built from
 * loginState. Background and failure callbacks only log.
 */
package app.game.feature.runtime.zenvario.dialog;

import androidx.fragment.app.FragmentActivity;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.minigame.R;

import app.bridge.ThreadUtils2;
import app.bridge.VerifyHelper;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.bridge.MiniAppHostFacade;
import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;
import app.zenvario.dialog.AppContext;
import app.zenvario.dialog.ZenvaRioDialogHelper;

public class AdListener implements HostInfoProvider.LoginCallback {
    private static final String TAG = "Anti-DialogHelper";
    public final ZenvaRioDialogHelper helper;
    public final AppContext dialog;
    public final byte closeSetting;
    public final Runnable successAction;
    public final FragmentActivity activity;
    /**
     * Read only when building the monitor report for unsupported login.
     */
    public final UserInfoHolder.UserInfo2 loginState;


    public AdListener(ZenvaRioDialogHelper helper, AppContext dialog,
               byte closeSetting, Runnable successAction,
               FragmentActivity activity,
               UserInfoHolder.UserInfo2 loginState)
    {
        this.helper = helper;
        this.dialog       = dialog;
        this.closeSetting = closeSetting;
        this.successAction    = successAction;
        this.activity = activity;
        this.loginState  = loginState;
    }


    @Override
    public void onLoginWhenBackground() {
        AppBrandLogger.e(TAG,"onLoginWhenBackground");
    }

    //登录报错
    @Override
    public void onLoginFail() {
        AppBrandLogger.e(TAG,"onLoginFail");
    }

    @Override
    public void onLoginSuccess() {
        AppBrandLogger.i(TAG, "onLoginSuccess");
        // The dialog and helper work runs in a task posted through ThreadUtils2, not on the thread
        // that delivered the callback.
        ThreadUtils2.post(new Runnable() {
            @Override public void run() {
                dialog.dismissAllowingStateLoss(); //登录成功，取消弹框
                // Runs after the dismiss, with the close setting and action given at construction.
                ZenvaRioDialogHelper.finishVerify(helper, AdListener.this.closeSetting, AdListener.this.successAction);
                ZenvaRioDialogHelper.setPendingGuide(helper, true);
            }
        });
    }

    @Override
    public void onTriggerHostClientLogin(String s) {
        // 等待登录结果
        ZenvaRioDialogHelper.setWaitingActivityResult(helper, true);
        AppBrandLogger.i(TAG, "onTriggerHostClientLogin");
    }

    @Override
    public void onLoginUnsupported() {
        AppBrandLogger.e(TAG, "onLoginUnSupport");
        ThreadUtils2.post(new Runnable() {
            @Override public void run() {
                dialog.dismissAllowingStateLoss();
                MiniAppHostFacade.getInstance().showTimedMessage(activity, null,
                        activity.getString(R.string.microapp_g_health_vi_res_exp),
                        0L, null);
            }
        });
        // Posted as its own task 2000 ms later, so the timed message is shown before the exit
        // request.
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZenvaRioDialogHelper.requestExit();
            }
        }, 2000L);

        // Runs at once on the calling thread, before either posted task.
        VerifyHelper.reportMonitor("mp_anti_addiction_exception", -3, AppBrandUtils.buildUserInfo(loginState).toJson());
    }
}
