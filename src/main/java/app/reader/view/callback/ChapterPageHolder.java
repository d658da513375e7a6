/*
 * Pairs a PreviousChapterLoadCallback with the last page of the chapter it loaded, to be handed to
 * PageAdapter.loadPages.
 */
package app.reader.view.callback;

import app.reader.page.ChapterPageState;

public class ChapterPageHolder {
    public final PreviousChapterLoadCallback callback;
    public final ChapterPageState page;

    public ChapterPageHolder(PreviousChapterLoadCallback callback, ChapterPageState chapterPageState) {
        this.callback = callback;
        this.page = chapterPageState;
    }
}
