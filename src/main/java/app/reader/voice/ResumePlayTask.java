/*
 * Resumes read aloud as a background job: it restarts the playback controller and the speech
 * engine, shows the playing state on the reader view if one is attached, and then asks the reader
 * to repaint the spoken position.
 */
package app.reader.voice;

import lib.core.speech.SpeechEngine;
import novel.reader.tts.playback.TtsPlaybackController;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

import app.novel.core.reader.tts.voice.callback.ReaderView;

public class ResumePlayTask implements Runnable {

    public final VoiceController voiceController;

    public ResumePlayTask(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().play();
        SpeechEngine.getInstance().resume();
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(PlayState.PLAYING);
        }
        voiceController.resetAndRepaint();
    }

}
