/*
 * Posted 500 ms after a seek drag ends, and tells the voice controller to go to its position.
 */
package novel.reader.tts.playback;

import app.reader.voice.VoiceController;

public class RefreshTask implements Runnable {
    public RefreshTask(TtsPlaybackController owner) {
    }

    @Override
    public void run() {
        VoiceController.getInstance().gotoPosition();
    }
}
