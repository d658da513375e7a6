/*
 * Runnable that starts the host login on the given activity with the login callback the helper
 * currently holds. startVerify posts it only after installing that callback.
 */
package app.zenvario.dialog;

import androidx.fragment.app.FragmentActivity;

import app.preload.HostInfoProvider;

/**
 * 发起宿主登录，登录结果交给当前的登录回调处理。
 */
public class VerifyStarter implements Runnable {
    public final ZenvaRioDialogHelper helper;
    public final FragmentActivity activity;

    public VerifyStarter(ZenvaRioDialogHelper helper, FragmentActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void run() {
        HostInfoProvider.login(this.activity, ZenvaRioDialogHelper.getVerifyResult(this.helper), null, false, null);
    }
}
