/*
 * Starts speech at the reader's current chapter. When the voice controller's network check passes
 * for that chapter, it marks the state refreshing and hands a StartSpeechTask to
 * NovelShelfUtil.runOnThread under the tag START_SPEECH_CHAPTER_INDEX; otherwise nothing happens.
 */
package app.novel.tts.pay;

import novel.sdk.business.reader.tts.core.StartSpeechTask;
import app.reader.voice.VoiceController;
import reader.playback.ReaderPlayback;

public final class SpeechStartRunnable implements Runnable {

    @Override
    public void run() {
        ReaderPlayback playback = ReaderPlayback.getInstance();
        int currentChapterIndex = playback.getChapterIndex();
        VoiceController controller = VoiceController.getInstance();
        
        if (controller.checkNetwork(currentChapterIndex)) {
            controller.setStateRefreshing();
            
            StartSpeechTask callback = new StartSpeechTask(controller, currentChapterIndex);
            NovelShelfUtil.runOnThread(callback, "START_SPEECH_CHAPTER_INDEX", 3);
        }
    }
}
