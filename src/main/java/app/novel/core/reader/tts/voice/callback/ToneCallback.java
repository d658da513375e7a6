package app.novel.core.reader.tts.voice.callback;

import reader.model.ChapterRecord;

import java.util.List;

/**
 * Receives the loaded book list of the voice player's recommendations and a separate clear
 * notification.
 */
public interface ToneCallback {

    /** Whether the view can show the list now. */
    boolean isAvailable();

    void showView();

    /**
     * 加载catalog
     * @param records records
     */
    void onDataLoaded(List<ChapterRecord> records);

    /** onClear; a view that replaces its cards on each load keeps them. */
    default void onClear() {
    }
}
