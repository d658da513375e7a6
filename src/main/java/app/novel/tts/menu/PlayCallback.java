/*
 * Callback whose result value is ignored: once onResult runs, it starts TTS on the presenter's
 * menu activity if canPlayTts(true) allows it, and otherwise resumes the VoiceController task. It
 * is the deferred form of the same branch in TtsMenuPresenter.togglePlayPause.
 */
package app.novel.tts.menu;

import app.reader.voice.VoiceController;
import app.reader.tts.TtsPlayController;
import app.novel.tts.dialog.TtsDialogs;

public class PlayCallback extends TtsDialogs.ResultCallback<Object> {
    public final TtsMenuPresenter presenter;


    @Override
    public void onResult(Object ignore) {
        TtsPlayController wrapper = TtsPlayController.getInstance();
        boolean can = wrapper.canPlayTts(true);
        if (can) {
            TtsPlayController.getInstance().startTts(presenter.menuView.getActivity());
        } else {
            VoiceController.getInstance().resumeTask();
        }
    }

    public PlayCallback(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

}
