package app.reader.menu2;

import android.text.TextUtils;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;

/**
 * Made with a position: reports a page view for one position in the list. Made with the menu
 * controller: refreshes its main menu and the voice manager.
 */
public final class PvReportRunnable implements Runnable {

    public final int position;
    public final ReaderMenuController host;

    public PvReportRunnable(int position) {
        this.position = position;
        this.host = null;
    }

    public PvReportRunnable(ReaderMenuController host) {
        this.position = -1;
        this.host = host;
    }

    /**
     * With the controller each step is skipped when what it needs is missing. The MainMenuView call
     * runs even with no presenter; the voice manager call needs both.
     */
    @Override
    public void run() {
        if (host == null) {
            String type = ReaderHelper.buildPageKey(position);
            // A null or empty key means no report is made for this position.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            ReaderHelper.getNovelConfig("readerpv", type);
            return;
        }
        BMenuView bMenuView = host.mainMenu;
        if (bMenuView == null) {
            return;
        }
        if (bMenuView instanceof MainMenuView) {
            ((MainMenuView) bMenuView).refreshMenu();
        }
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter == null) {
            return;
        }
        VoicePlayManager voiceManager = presenter.voicePlayer;
        if (voiceManager != null) {
            voiceManager.applySettings();
        }
    }
}
