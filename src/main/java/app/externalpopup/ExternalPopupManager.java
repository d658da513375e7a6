package app.externalpopup;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribeza.board.view.page.guide.SuperGuideManager;

import app.base2.ActivityStack;
import app.coin.receiver.HomeKeyReceiver;
import app.coin.receiver.UserPresentReceiver;
import app.splash.SplashFrom;
import confused.Acc;
import confused.FeedsLActivity;

/**
 * The out-of-app pages. start registers the home-key and unlock receivers once; checkAndShow
 * opens the speed-up page after the home key when the guide rules allow it, and the locker feed
 * after an unlock (FeedsLActivity keeps its own interval).
 */
public class ExternalPopupManager {

    public static final int TRIGGER_HOME_KEY = 1;
    public static final int TRIGGER_USER_PRESENT = 2;

    public static final ExternalPopupManager INSTANCE = new ExternalPopupManager();

    public boolean started;

    public static ExternalPopupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Application application = ActivityStack.getApplication();
        application.registerReceiver(new HomeKeyReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        application.registerReceiver(new UserPresentReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    /** Returns whether a page was started. */
    public boolean checkAndShow(int trigger) {
        Application application = ActivityStack.getApplication();
        if (trigger == TRIGGER_HOME_KEY) {
            SuperGuideManager.onTriggerPopup(SplashFrom.FROM_6);
            if (SuperGuideManager.canShowExternalGuide(SplashFrom.FROM_6)) {
                SuperGuideManager.saveGuideShow();
                Acc.launchWithPage(application, SplashFrom.FROM_6);
                return true;
            }
        } else if (trigger == TRIGGER_USER_PRESENT) {
            SuperGuideManager.onTriggerPopup(SplashFrom.FROM_7);
            FeedsLActivity.launchIfNeeded(application);
            return true;
        }
        return false;
    }
}
