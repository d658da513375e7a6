package novel.sdk.business.reader.tts.core;

import app.reader.tts.messaging.SynthesizerMessenger;
import app.novel.core.reader.tts.voice.callback.ReaderCallback;

/**
 * Starts read-aloud at the chapter with the given index (the catalog's chapter index): the reader
 * jumps there on READER_MSG_START_CHAPTER_INDEX.
 */
public final class StartSpeechTask implements Runnable {
    /** The voice controller that accepted the chapter. */
    public final ReaderCallback controller;
    public final int chapterIndex;

    public StartSpeechTask(ReaderCallback controller, int chapterIndex) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_START_CHAPTER_INDEX",
                String.valueOf(chapterIndex));
    }
}
