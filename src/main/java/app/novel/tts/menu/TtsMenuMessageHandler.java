/*
 * Dispatches messages by their what code to TTS dialogs or the pay popup, using the presenter's
 * menu view for an activity. Codes 1000 and 1001 pass msg.obj to trial dialogs, and 1003 runs a
 * mobile-network check. Code 1002 creates the presenter's PayPopupController once, stores it in
 * NovelShelfUtil.shelfCache, dismisses any open tone, countdown, speed or catalog menu, then calls
 * onClose on it. Every path returns false, so the Handler's own handleMessage still runs.
 */
package app.novel.tts.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import app.novel.tts.dialog.TtsDialogs;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.tts.pay.PayPopupController;
import app.reader.tts.catalog.CatalogMenuManager;
import app.reader.tts.tone.ToneMenuManager;
import app.tts.countdown.CountdownState;
import app.tts.speed.SpeedMenuHolder;

public class TtsMenuMessageHandler implements Handler.Callback {

    /**
     * Presenter whose menuView is read and whose sleepView is set on the first 1002 message.
     */
    public final TtsMenuPresenter host;

    public TtsMenuMessageHandler(TtsMenuPresenter host, WaitForReadyRunnable readyRunnable) {
        this.host = host;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes other than 1000 to 1003 reach default and do nothing.
        switch (msg.what) {
            case 1000:
                if (this.host.menuView != null) {
                    // msg.obj must be an Intent or the cast throws; without a menu view the
                    // message is dropped.
                    TtsDialogs.showMultiRoleTrialDialog(this.host.menuView.getActivity(), (Intent) msg.obj);
                    break;
                }
                break;
            case 1001:
                if (this.host.menuView != null) {
                    TtsDialogs.showFreeTrialDialog(this.host.menuView.getActivity(), (Intent) msg.obj);
                    break;
                }
                break;
            case 1002:
                // The popup is built once and reused; if there is no activity to build it from,
                // the TTS player is opened instead.
                if (this.host.sleepView == null) {
                    if (this.host.menuView == null) {
                        NovelShelfUtil.openTtsPlayer();
                        return false;
                    }
                    Activity activity = this.host.menuView.getActivity();
                    this.host.sleepView = new PayPopupController(activity);
                }
                NovelShelfUtil.shelfCache = this.host.sleepView;
                // Dismiss any other menu that is still open
                ToneMenuManager toneManager = ToneMenuManager.getInstance();
                ToneMenuView toneView = toneManager.toneMenuView;
                // Each menu is closed only if it exists and reports itself dismissible.
                if (toneView != null && toneView.isDismissible()) {
                    toneManager.toneMenuView.dismiss();
                }
                CountdownMenuView countdownView = CountdownState.menuView;
                if (countdownView != null && countdownView.isDismissible()) {
                    CountdownState.menuView.dismiss();
                }
                SpeedMenuHolder speedMenuModel = SpeedMenuHolder.getInstance();
                SpeedMenuView speedView = speedMenuModel.menuView;
                if (speedView != null && speedView.isDismissible()) {
                    speedMenuModel.menuView.dismiss();
                }
                CatalogMenuManager catalogModel = CatalogMenuManager.getInstance();
                CatalogMenuView catalogView = catalogModel.menuView;
                if (catalogView != null && catalogView.isDismissible()) {
                    catalogModel.menuView.dismiss();
                }
                // Runs only after the other menus have been dismissed.
                this.host.sleepView.onClose();
                break;
            case 1003:
                if (this.host.menuView != null) {
                    // The null argument means nothing is run after the check.
                    TtsDialogs.checkMobileNetworkAndRun(this.host.menuView.getActivity(), null);
                    break;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
