package app.reader.cache;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.clipboard.TtsSettings;
import app.reader.view.TextCursor;
import ixletia.task.ReaderThreads;

/**
 * The read-aloud settings the player is given (speed, voice) and the calls that restart or stop
 * reading when they change. A speed below 0 or an empty voice means "keep the book's own".
 */
public class ReaderHolder {
    public static ReaderHolder instance;

    public int speed = -1;
    public String voiceName;
    public String voiceId;
    public boolean busy;

    public static ReaderHolder getInstance() {
        if (instance == null) {
            synchronized (ReaderHolder.class) {
                if (instance == null) {
                    instance = new ReaderHolder();
                }
            }
        }
        return instance;
    }

    public static ReaderController getController() {
        return ReaderController.getInstance();
    }

    public static TextPageController getSession() {
        return TextPageController.getInstance();
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Takes the stored speed and speaker and hands them to the book read aloud.
     */
    public void refresh() {
        speed = TtsSettings.getSpeed();
        int speaker = TtsSettings.getSpeaker();
        voiceId = speaker < 0 ? null : String.valueOf(speaker);
        ReaderThreads.runOnMainThread(new TtsNotifyRunnable(this));
    }

    /**
     * Forgets the reading progress: the next chapter starts from its beginning.
     */
    public void reset() {
        TtsReadState state = TtsReadState.getInstance();
        state.index = 0;
        state.currentChapter = null;
        state.pending = false;
        state.stopped = false;
        state.timerStart = -1;
    }

    public void stopSpeaking() {
        TextPageController.getInstance().stopTts();
    }

    /**
     * Reads on from the page shown with the settings stored now.
     */
    public void restartSpeech() {
        busy = true;
        try {
            stopSpeaking();
            refresh();
            getController().startOldVoice();
        } finally {
            busy = false;
        }
    }

    /**
     * The position key of the cursor in its chapter; null for no or an unplaced cursor.
     */
    public String getCacheKey(TextCursor cursor) {
        if (cursor == null || !cursor.isValid()) {
            return null;
        }
        return ShiftModelList.encodeKey(cursor.getParagraphIndex(), cursor.elementIndex, cursor.charIndex);
    }
}
