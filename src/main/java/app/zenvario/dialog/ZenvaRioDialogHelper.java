/*
 * Shows the health-system dialogs and routes their buttons into verification or app exit. Each
 * show method adds a dialog flag in ZenvaRioMgr: 4 for overtime, 2 for payment and 1 for the
 * guide. Its dismiss path removes that flag again unless an exit was requested. A verify button
 * goes through startVerify: a logged-in user with an id gets the certificate fill dialog directly,
 * while others first get a host login whose callback is kept in verifyResult and fed by
 * onActivityResult. The last dialog shown is held weakly for later dismissal.
 */
package app.zenvario.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tt.miniapp.game.health.ZenvaRioMgr;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.minigame.R;

import java.lang.ref.WeakReference;

import app.activity.exit.CryptoUtils;
import app.bridge.EventBuilder;
import app.bridge.ThreadUtils2;
import app.bridge.VerifyHelper;
import app.host.core.util.DisplayUtil;
import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.game.feature.runtime.zenvario.dialog.AdListener;
import app.game.feature.runtime.zenvario.dialog.ReaderController;

/**
 * 处理健康系统对话框弹窗和健康认证,会缓存对话框实例及相关状态
 */
public class ZenvaRioDialogHelper {
    /**
     * Set by requestExit and never cleared in this class; once it is true, dismiss listeners stop
     * removing dialog flags.
     */
    public static boolean exitRequested;
    /**
     * Login callback installed by startVerify for users without an id; VerifyStarter reads it and
     * onActivityResult delivers results to it.
     */
    public HostInfoProvider.LoginCallback verifyResult;
    /**
     * Weak reference to the most recently shown dialog; every show method replaces it, so only the
     * latest dialog can be dismissed through it.
     */
    public WeakReference<? extends app.zenvario.dialog.AppContext> dialogRef;
    /**
     * Certificate fill dialog while it is open; its dismiss listener clears it, so onCertResult
     * returns false afterwards.
     */
    public BaseListener certFragment;
    /**
     * Gate for onActivityResult: only a result arriving while this is true reaches the login
     * callback, and it is cleared on first use.
     */
    public volatile boolean waitingActivityResult;
    /**
     * When true, the next showVerifyGuide call skips the guide and opens the certificate fill
     * dialog for a logged-in user.
     */
    public volatile boolean pendingGuide;
    /**
     * Only stored and returned here.
     */
    public long timeout;

    /**
     * Returns true only when the user is logged in with a non-empty id; the current dialog is then
     * dismissed and the certificate fill dialog shown. Callers log the result as is_login. In
     * every other case a login is started and false is returned.
     */
    public static boolean startVerify(ZenvaRioDialogHelper helper, app.zenvario.dialog.AppContext dialog, FragmentActivity activity, UserInfoHolder.UserInfo2 userInfo, CharSequence leftBtnTxt, String from, byte flag, Runnable runOnDismiss) {
        boolean notShow = false;
        if (userInfo.isLogin) {
            String userId = userInfo.userId;
            if (!TextUtils.isEmpty(userId)) {
                dialog.dismissAllowingStateLoss();
                helper.showCertFillDialog(activity, userId, leftBtnTxt, from, flag, runOnDismiss);
                return true;
            }
            // A logged-in user without an id is reported with code -2 and then treated like a
            // logged-out one, falling through to login.
            VerifyHelper.reportMonitor("mp_anti_addiction_exception", -2, AppBrandUtils.buildUserInfo(userInfo).toJson());
        }
        // Cleared before the new callback is installed, so onActivityResult returns false until
        // setWaitingActivityResult sets the gate again.
        helper.waitingActivityResult = false;
        helper.verifyResult = new AdListener(helper, dialog, flag, runOnDismiss, activity, userInfo);
        ThreadUtils2.post(new VerifyStarter(helper, activity));
        return notShow;
    }

    /**
     * Common end of a verification started from a dialog: the caller's runnable runs first, then
     * the dialog flag is released.
     */
    public static void finishVerify(ZenvaRioDialogHelper helper, byte flag, Runnable runOnDismiss) {
        try {
            if (runOnDismiss != null) {
                runOnDismiss.run();
            }
        } catch (Throwable stack) {
            AppBrandLogger.eWithThrowable("Anti-DialogHelper", "verifyOver runOnDismiss EXP", stack);
        } finally {
            // After an exit request the flag is left set.
            if (!exitRequested) {
                ZenvaRioMgr.inst().removeDialogFlag(flag);
            }
        }
    }

    public void showOvertimeDialog(FragmentActivity activity, CharSequence message, String from) {
        ZenvaRioMgr.inst().addDialogFlag((byte) 4);
        ReaderController dialogFragment = (ReaderController) ReaderController.newInstance(DisplayUtil.getString(R.string.microapp_g_health_ot_title), message, null, DisplayUtil.getString(R.string.microapp_g_health_ot_btn), (byte) 0).setRightClickListener(new AppContext.ClickListener() {
            @Override
            public void onClick(app.zenvario.dialog.AppContext dialog) {
                // requestExit sets exitRequested before this dismissal fires onDismiss, so flag 4
                // stays set while the app exits.
                ZenvaRioDialogHelper.requestExit();
                dialog.dismissAllowingStateLoss();
            }
        }).setOnDismiss(new AppContext.DismissListener() {
            @Override
            public void onDismiss() {
                if (ZenvaRioDialogHelper.isExitRequested()) {
                    return;
                }
                ZenvaRioMgr.inst().removeDialogFlag((byte) 4);
            }
        }).show(activity);
        this.dialogRef = new WeakReference<>(dialogFragment);
        new EventBuilder("mp_adult_deal").put("start_type", "duration").put("duration_type", from).send();
    }

    public void showPaymentVerifyDialog(final FragmentActivity activity, final UserInfoHolder.UserInfo2 userInfo, final CharSequence message, final boolean showVerifyBtn, final Runnable runOnDismiss) {
        ZenvaRioMgr.inst().addDialogFlag((byte) 2);
        // A one-element array lets the anonymous listeners change it; true means the dismissal
        // came from starting verification.
        final boolean[] willCert = {false};
        boolean isLogin = userInfo.isLogin && !TextUtils.isEmpty(userInfo.userId);
        CharSequence leftBtnTxt = null;
        CharSequence title;
        CharSequence rightBtnTxt;
        // With the verify button the dialog reports a failed operation and offers cancel and
        // verify. Without it, it shows a tip with a single acknowledge button and no left button.
        if (showVerifyBtn) {
            title = DisplayUtil.getString(R.string.microapp_g_health_op_failed);
            leftBtnTxt = DisplayUtil.getString(R.string.microapp_g_health_op_btn_cancel);
            rightBtnTxt = DisplayUtil.getString(R.string.microapp_g_health_vg_btn_v);
            new EventBuilder("mp_cert_guide_show").put("is_login", Integer.valueOf(isLogin ? 1 : 0)).put("start_type", "payment").send();
        } else {
            title = DisplayUtil.getString(R.string.microapp_g_health_op_tip);
            rightBtnTxt = DisplayUtil.getString(R.string.microapp_g_health_op_btn_known);
            new EventBuilder("mp_adult_deal").put("start_type", "payment").put("duration_type", "").send();
        }
        final CharSequence finalLeftBtnTxt = leftBtnTxt;
        ReaderController dialogFragment = (ReaderController) ReaderController.newInstance(title, message, finalLeftBtnTxt, rightBtnTxt, (byte) 0).setLeftClickListener(new AppContext.ClickListener() {
            @Override
            public void onClick(app.zenvario.dialog.AppContext dialog) {
                dialog.dismissAllowingStateLoss();
            }
        }).setRightClickListener(new AppContext.ClickListener() {
            @Override
            public void onClick(app.zenvario.dialog.AppContext dialog) {
                // In the single-button variant the right button only closes the dialog, which runs
                // the normal dismiss path.
                if (!showVerifyBtn) {
                    dialog.dismissAllowingStateLoss();
                    return;
                }
                // Set before startVerify dismisses this dialog, so onDismiss sees it and leaves
                // runOnDismiss and flag 2 to the verification flow, which receives both.
                willCert[0] = true;
                int i = 0;
                if (ZenvaRioDialogHelper.startVerify(ZenvaRioDialogHelper.this, dialog, activity, userInfo, finalLeftBtnTxt, "payment", (byte) 2, runOnDismiss)) {
                    i = 1;
                }
                new EventBuilder("mp_cert_guide_click").put("is_login", Integer.valueOf(i)).put("start_type", "payment").send();
            }
        }).setOnDismiss(new AppContext.DismissListener() {
            @Override
            public void onDismiss() {
                if (willCert[0]) {
                    return;
                }
                // Unlike finishVerify, this does not catch an exception from runOnDismiss; the
                // finally block still releases flag 2.
                try {
                    if (runOnDismiss != null) {
                        runOnDismiss.run();
                    }
                } finally {
                    if (!ZenvaRioDialogHelper.isExitRequested()) {
                        ZenvaRioMgr.inst().removeDialogFlag((byte) 2);
                    }
                }
            }
        }).show(activity);
        this.dialogRef = new WeakReference<>(dialogFragment);
    }

    public void showVerifyGuide(final FragmentActivity activity, final UserInfoHolder.UserInfo2 userInfo) {
        ZenvaRioMgr.inst().addDialogFlag((byte) 1);
        // The logged value is true when the normal guide will be shown.
        AppBrandLogger.i("Anti-DialogHelper", "showVerifyGuide: guide？" + !this.pendingGuide);
        // A pending guide is consumed once. A logged-in user with an id goes straight to
        // certificate fill with no runnable, while a logged-out user falls through to the normal
        // guide.
        if (this.pendingGuide) {
            this.pendingGuide = false;
            if (userInfo.isLogin) {
                String uid = userInfo.userId;
                if (TextUtils.isEmpty(uid)) {
                    // Logged in but without an id: reported with code -1, and no dialog is shown.
                    VerifyHelper.reportMonitor("mp_anti_addiction_exception", -1, AppBrandUtils.buildUserInfo(userInfo).toJson());
                    return;
                }
                showCertFillDialog(activity, uid, DisplayUtil.getString(R.string.microapp_g_health_vg_btn_exit), "duration", (byte) 1, null);
                return;
            }
        }
        final boolean[] willCert = {false};
        boolean isLogin = userInfo.isLogin && !TextUtils.isEmpty(userInfo.userId);
        // The right button reads verify for a logged-in user with an id and login otherwise,
        // matching the path startVerify will take.
        ReaderController dialogFragment = (ReaderController) ReaderController.newInstance(DisplayUtil.getString(R.string.microapp_g_health_vg_title), DisplayUtil.getString(R.string.microapp_g_health_vg_desc), DisplayUtil.getString(R.string.microapp_g_health_vg_btn_exit), DisplayUtil.getString(isLogin ? R.string.microapp_g_health_vg_btn_v : R.string.microapp_g_health_vg_btn_l), (byte) 0).setLeftClickListener(new AppContext.ClickListener() {
            @Override
            public void onClick(app.zenvario.dialog.AppContext dialog) {
                ZenvaRioDialogHelper.requestExit();
                dialog.dismissAllowingStateLoss();
            }
        }).setRightClickListener(new AppContext.ClickListener() {
            @Override
            public void onClick(app.zenvario.dialog.AppContext dialog) {
                willCert[0] = true;
                int i = 0;
                if (ZenvaRioDialogHelper.startVerify(ZenvaRioDialogHelper.this, dialog, activity, userInfo, DisplayUtil.getString(R.string.microapp_g_health_vg_btn_exit), "duration", (byte) 1, null)) {
                    i = 1;
                }
                new EventBuilder("mp_cert_guide_click").put("is_login", Integer.valueOf(i)).put("start_type", "duration").send();
            }
        }).setOnDismiss(new AppContext.DismissListener() {
            @Override
            public void onDismiss() {
                // Skipped when verification took over or the app is exiting; in those cases flag 1
                // is left to the verification flow or stays set.
                if (willCert[0] || ZenvaRioDialogHelper.isExitRequested()) {
                    return;
                }
                ZenvaRioMgr.inst().removeDialogFlag((byte) 1);
            }
        }).show(activity);
        this.dialogRef = new WeakReference<>(dialogFragment);
        new EventBuilder("mp_cert_guide_show").put("is_login", Integer.valueOf(isLogin ? 1 : 0)).put("start_type", "duration").send();
    }

    /**
     * Builds the certificate fill dialog from its arguments: user id, left button text and entry
     * source. Its dismissal is the single place that clears certFragment and calls finishVerify
     * with the flag and runnable given here.
     */
    private void showCertFillDialog(FragmentActivity activity, String userId, CharSequence leftBtnTxt, String from, byte flag, Runnable runOnDismiss) {
        BaseListener certFragment2 = new BaseListener();
        Bundle args = new Bundle();
        args.putString("KEY_UID", userId);
        args.putByte("key_close_setting", (byte) 0);
        args.putCharSequence("KEY_L_BTN_TXT", leftBtnTxt);
        args.putString("KEY_FROM", from);
        certFragment2.setArguments(args);
        // The value returned by show is kept both as certFragment, for onCertResult, and in
        // dialogRef.
        this.certFragment = (BaseListener) certFragment2.setOnDismiss(new AppContext.DismissListener() {
            @Override
            public void onDismiss() {
                ZenvaRioDialogHelper.this.certFragment = null;
                ZenvaRioDialogHelper.finishVerify(ZenvaRioDialogHelper.this, flag, runOnDismiss);
            }
        }).show(activity);
        this.dialogRef = new WeakReference<>(this.certFragment);
        new EventBuilder("mp_cert_fill_show").put("start_type", from).send();
    }

    /**
     * These static setters return the value they assign.
     */
    public static boolean setWaitingActivityResult(ZenvaRioDialogHelper helper, boolean waiting) {
        helper.waitingActivityResult = waiting;
        return waiting;
    }

    public static boolean isExitRequested() {
        return exitRequested;
    }

    public static HostInfoProvider.LoginCallback getVerifyResult(ZenvaRioDialogHelper helper) {
        return helper.verifyResult;
    }

    public static BaseListener setCertFragment(ZenvaRioDialogHelper helper, BaseListener fragment) {
        helper.certFragment = fragment;
        return fragment;
    }

    public static boolean setPendingGuide(ZenvaRioDialogHelper helper, boolean pending) {
        helper.pendingGuide = pending;
        return pending;
    }

    /**
     * The flag is set before exiting, so any dismiss listener run during the exit sees it and
     * keeps its dialog flag.
     */
    public static void requestExit() {
        exitRequested = true;
        CryptoUtils.exitWithCode(AppbrandContext.getInst().getCurrentActivity(), 12);
    }

    /**
     * Resolves the weak reference on the calling thread and posts the dismissal through
     * ThreadUtils2.runOnUi; a collected or never-set dialog is ignored.
     */
    public void dismissDialog() {
        WeakReference<? extends app.zenvario.dialog.AppContext> weakReference = this.dialogRef;
        if (weakReference != null) {
            final app.zenvario.dialog.AppContext dialog = weakReference.get();
            if (dialog != null) {
                ThreadUtils2.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
            }
        }
    }

    /**
     * Clears the flag through ThreadUtils2.runOnUi, and only when it is currently set.
     */
    public void clearPendingGuide() {
        if (this.pendingGuide) {
            ThreadUtils2.runOnUi(new Runnable() {
                @Override
                public void run() {
                    ZenvaRioDialogHelper.this.pendingGuide = false;
                }
            });
        }
    }

    /**
     * Same lookup as dismissDialog, but dismisses on the calling thread.
     */
    public void dismissCurrentDialog() {
        app.zenvario.dialog.AppContext dialog;
        WeakReference<? extends app.zenvario.dialog.AppContext> weakReference = this.dialogRef;
        if (weakReference != null && (dialog = weakReference.get()) != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns false unless a login callback exists and a result is awaited. The gate is cleared
     * before delegating, so a second result for the same login returns false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.verifyResult == null || !this.waitingActivityResult) {
            return false;
        }
        this.waitingActivityResult = false;
        return HostInfoProvider.handleActivityResult(requestCode, resultCode, data, this.verifyResult);
    }

    /**
     * Forwards the certification outcome to the open certificate fill dialog; returns false when
     * none is open.
     */
    public boolean onCertResult(boolean verified, int errInfo) {
        BaseListener baseListener = this.certFragment;
        if (baseListener == null) {
            return false;
        }
        return baseListener.handleResult(verified, errInfo);
    }

    public long getTimeout() {
        return this.timeout;
    }
}
