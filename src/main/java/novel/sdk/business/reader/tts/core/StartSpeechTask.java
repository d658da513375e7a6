package novel.sdk.business.reader.tts.core;

import app.reader.tts.messaging.SynthesizerMessenger;
import app.reader.voice.VoiceController;

/**
 * Starts read-aloud at the chapter with the given index (the catalog's chapter index): the reader
 * jumps there on READER_MSG_START_CHAPTER_INDEX.
 */
public final class StartSpeechTask implements Runnable {
    public final VoiceController controller;
    public final int chapterIndex;

    public StartSpeechTask(VoiceController controller, int chapterIndex) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_START_CHAPTER_INDEX",
                String.valueOf(chapterIndex));
    }
}
