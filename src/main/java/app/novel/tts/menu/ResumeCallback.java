/*
 * Restarts voice playback through the VoiceController singleton whenever a dialog result arrives,
 * ignoring the result value.
 */
package app.novel.tts.menu;

import app.reader.voice.VoiceController;
import app.novel.tts.dialog.TtsDialogs;

public class ResumeCallback extends TtsDialogs.ResultCallback<Object> {
    public ResumeCallback(TtsMenuPresenter host) {
    }

    @Override
    public void onResult(Object item) {
        VoiceController ctrl = VoiceController.getInstance();
        ctrl.startVoice();
    }
}
