package app.novel.core.reader.tts.voice.callback;

import reader.model.ChapterRecord;

import java.util.List;

/**
 * Receives the loaded chapter catalog and a separate clear notification.
 */
public interface ToneCallback {

    /**
     * 加载catalog
     * @param mChapterRecords mChapterRecords
     */
    void onCatalogLoaded(List<ChapterRecord> mChapterRecords);

    /** onClear. */
    void onClear();
}
