package app.reader.voice;

import novel.reader.tts.playback.TtsPlaybackController;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

import app.novel.core.reader.tts.voice.callback.ReaderView;

/**
 * Stops read-aloud; the view shows STOP.
 */
public class StopPlaybackTask implements Runnable {

    public final VoiceController voiceController;

    public StopPlaybackTask(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().stop();
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(PlayState.STOP);
        }
    }
}
