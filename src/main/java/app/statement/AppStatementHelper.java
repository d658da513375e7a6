/*
 * Tracks whether the user has accepted the app statement, persisted as a boolean in the
 * "sp_name_tosdk" preferences. init stores fallback texts and either reports an earlier agreement
 * at once or parks the listener in pendingListener. checkAndShow rereads the flag and, if it is
 * unset, opens the dialog through showDialogOnce, either at once when the config is loaded or from
 * a timer. Dialog callbacks are relayed to both pendingListener and the per-call listener.
 * Agreeing writes the flag and notifies pendingListener once before clearing it.
 */
package app.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.device.Logger;
import app.lifecycle.ConfigLoader;
import app.lifecycle.LifecycleHelper;

public class AppStatementHelper {

    public static final String TAG = "ToAppStatementHelper";

    public static boolean enabled = false;
    /**
     * Guards showDialogOnce so timer ticks and onFinish open at most one dialog per checkAndShow
     * call; checkAndShow resets it to false.
     */
    public static boolean dialogShowing = false;
    public static CountDownTimer countDownTimer;
    public static boolean agreed = false;
    /**
     * Set by init when no agreement is stored; it gets every dialog callback alongside the
     * per-call listener and is cleared only after onAgreed.
     */
    public static StatementListener pendingListener;

    public static String fallbackAppName;
    public static String fallbackCompanyName;
    public static String fallbackContent;

    public static int retryCount;

    public static int errorCode = 0;


    /**
     * Uses the value from ConfigLoader.appConfig when it is non-empty, otherwise the value passed
     * to init.
     */
    public static String getCompanyName() {
        String cloud = ConfigLoader.appConfig != null ? ConfigLoader.appConfig.getAgreementIntro() : null;
        return TextUtils.isEmpty(cloud) ? fallbackCompanyName : cloud;
    }

    /**
     * Same fallback rule as getCompanyName, taking its value from getServiceAgreementUrl, while
     * getContent takes getPrivacyAgreementUrl.
     */
    public static String getAppName() {
        String cloud = ConfigLoader.appConfig != null ? ConfigLoader.appConfig.getServiceAgreementUrl() : null;
        return TextUtils.isEmpty(cloud) ? fallbackAppName : cloud;
    }

    public static String getContent() {
        String cloud = ConfigLoader.appConfig != null ? ConfigLoader.appConfig.getPrivacyAgreementUrl() : null;
        return TextUtils.isEmpty(cloud) ? fallbackContent : cloud;
    }

    public static boolean isAgreed() {
        return agreed;
    }

    public static void init(
            Context context,
            String companyName,
            String appName,
            String content,
            StatementListener listener) {

        fallbackCompanyName = companyName;
        fallbackAppName = appName;
        fallbackContent = content;

        // Same file and key that checkAndShow reads and setAgreed writes; the flag reads as false
        // until something has written it.
        SharedPreferences sp = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);

        boolean isAgreed = sp.getBoolean("sp_key_is_app_statement_agreed", false);

        // With a null listener, init only stores the fallbacks, and agreed stays false even when
        // the stored flag is true, until checkAndShow or setAgreed runs.
        if (listener != null) {
            if (isAgreed) {
                Logger.d(TAG, "已同意过直接回调");
                agreed = true;
                listener.onAgreed(false);
            } else {
                pendingListener = listener;
            }
        }
    }


    public static void checkAndShow(Context context, FragmentManager fragmentManager, StatementListener listener) {
        // Reset so that this call can show the dialog again even if an earlier attempt left the
        // flag set.
        dialogShowing = false;

        SharedPreferences sp = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        if (sp.getBoolean("sp_key_is_app_statement_agreed", false)) {
            agreed = true;
            // An earlier agreement skips the dialog entirely and reports onAgreed(false), meaning
            // not from a dialog touch.
            if (listener != null) listener.onAgreed(false);
            return;
        }

        if (ConfigLoader.configLoaded) {
            showDialogOnce(sp, fragmentManager, listener);
        } else {
            // Wait up to 3 seconds for the config, showing the dialog once it is loaded or the time runs out
            countDownTimer = new CountDownTimer(3000, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (ConfigLoader.configLoaded) {
                        showStatementDialog(sp, fragmentManager, listener);
                    }
                }

                @Override
                public void onFinish() {
                    showStatementDialog(sp, fragmentManager, listener);
                }
            }.start();
        }
    }

    public static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    public static void showDialogOnce(SharedPreferences sp, FragmentManager fragmentManager, StatementListener listener) {
        Logger.d(TAG, "showAppStatementDialog");
        if (dialogShowing) return;
        dialogShowing = true;
        // Stops any remaining ticks so onFinish does not fire after the dialog path has started.
        cancelTimer();

        // When this returns true, no listener is registered and no dialog is shown here, and
        // dialogShowing stays true until the next checkAndShow.
        if (LifecycleHelper.showDialogOnTopActivity()) return;
        Logger.d(TAG, "展示弹窗");
        AppStatementDialog.setListener(new StatementListener() {
            @Override
            public void onAgreed(boolean isTouched) {
                // Always records agreement as touched, whatever value the dialog passes.
                agree(true, sp, listener);
            }

            @Override
            public void onDisagreed() {
                if (pendingListener != null) pendingListener.onDisagreed();
                if (listener != null) listener.onDisagreed();
            }

            @Override
            public void onDisagreedAgain() {
                if (pendingListener != null) pendingListener.onDisagreedAgain();
                if (listener != null) listener.onDisagreedAgain();
            }

            @Override
            public void onStatementShown() {
                if (pendingListener != null) pendingListener.onStatementShown();
                if (listener != null) listener.onStatementShown();
            }

            @Override
            public void onStatementClosed() {
                if (pendingListener != null) pendingListener.onStatementClosed();
                if (listener != null) listener.onStatementClosed();
            }
        });
        AppStatementDialog.showDialog(fragmentManager);
    }

    public static void showStatementDialog(SharedPreferences sp, FragmentManager fragmentManager, StatementListener listener) {
        showDialogOnce(sp, fragmentManager, listener);
    }

    public static void agree(boolean isTouched, SharedPreferences sp, StatementListener listener) {
        setAgreed(isTouched, sp, listener);
    }

    public static void setAgreed(boolean isTouched, SharedPreferences sp,
                                 StatementListener firstListener) {

        // apply writes asynchronously; the stored flag makes the next init or checkAndShow skip
        // the dialog.
        sp.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        agreed = true;
        if (pendingListener != null) {
            pendingListener.onAgreed(isTouched);
            // Cleared so that init's listener gets onAgreed only once, while later agreements
            // reach only the per-call listener.
            pendingListener = null;
        }
        StatementListener listener = firstListener;
        if (listener != null) listener.onAgreed(isTouched);
    }


}
