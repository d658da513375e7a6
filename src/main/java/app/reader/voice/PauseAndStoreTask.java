package app.reader.voice;

import lib.core.speech.SpeechEngine;
import novel.reader.tts.playback.TtsPlaybackController;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

import app.novel.core.reader.tts.voice.callback.ReaderView;

/**
 * Pauses read-aloud after pauseAndStore has stored the position; the view shows PAUSE.
 */
public class PauseAndStoreTask implements Runnable {

    public final VoiceController voiceController;

    public PauseAndStoreTask(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().pause();
        SpeechEngine.getInstance().pause();
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(PlayState.PAUSE);
        }
    }
}
