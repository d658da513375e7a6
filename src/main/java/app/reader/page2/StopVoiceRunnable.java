package app.reader.page2;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Stops the presenter's reading aloud (posted to the main thread).
 */
public class StopVoiceRunnable implements Runnable {
    public final ReaderPresenter presenter;

    public StopVoiceRunnable(ReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        VoicePlayManager player = presenter.voicePlayer;
        if (player != null) {
            player.stop();
        }
    }
}
