package app.reader.menu2;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.core.api.ReaderController;
import app.reader.page2.ReaderPresenter;

public final class PvReportRunnable implements Runnable {

    public final ReaderMenuController host;

    public PvReportRunnable(ReaderMenuController host) {
        this.host = host;
    }

    /**
     * Each step is skipped when what it needs is missing. The MainMenuView call runs even with no
     * presenter; the voice manager call needs both.
     */
    @Override
    public void run() {
        if (host == null) {
            return;
        }
        BMenuView bMenuView = host.mainMenu;
        if (bMenuView == null) {
            return;
        }
        if (bMenuView instanceof MainMenuView) {
            ((MainMenuView) bMenuView).U();
        }
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter == null) {
            return;
        }
        VoicePlayManager voiceManager = presenter.voicePlayManager;
        if (voiceManager != null) {
            voiceManager.b();
        }
    }
}
