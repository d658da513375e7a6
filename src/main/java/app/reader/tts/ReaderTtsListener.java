/*
 * Progress listener that resumes voice playback when progress code 1 arrives; any other code, and
 * the value, are ignored.
 */
package app.reader.tts;

import app.reader.core.api.ProgressListener;
import app.reader.voice.VoiceController;

public class ReaderTtsListener implements ProgressListener {

    public ReaderTtsListener(TtsPlayController controller) {

    }

    @Override
    public void onProgressChanged(int code, int value) {
        if (code != 1) {
            return;
        }
        VoiceController.getInstance().resumeVoice();
    }
}
