/*
 * Inserts one loaded chapter's pages into the page adapter without moving the reader's position.
 * It clears placeholders for the chapter and returns if the chapter is already ready. Otherwise it
 * inserts at the adapter's computed position, notifies the list and, when autoLoad is off,
 * requests neighbouring chapters. The chapters list must be non-empty.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;
import app.base.util.log.Logger;

import java.util.List;

public class ChapterInsertTask implements Runnable {
    public final PageAdapter adapter;
    public final List chapters;

    public ChapterInsertTask(PageAdapter adapter2, List chapters2) {
        this.adapter = adapter2;
        this.chapters = chapters2;
    }

    @Override
    public void run() {
        int foundChapterIndex = ((ChapterPageState) this.chapters.get(0)).pageIndex;
        // Runs before the readiness check, so a duplicate delivery still removes this chapter's
        // placeholders.
        PageAdapter.removeChapterPlaceholders(this.adapter, foundChapterIndex);
        if (this.adapter.containsReadyChapter(foundChapterIndex)) {
            String str = "addListData return because chapter index:" + foundChapterIndex + " is exist";
            return;
        }
        int insertPos = this.adapter.findInsertPosition((ChapterPageState) this.chapters.get(0));
        StringBuilder sb = new StringBuilder();
        sb.append(Logger.concatBuilder("addListData", insertPos, "-")).append(((ChapterPageState) this.chapters.get(0)).pageIndex).append("-").append(((ChapterPageState) this.chapters.get(0)).label).append("-").append(this.chapters.size());
        sb.toString();
        // Out-of-range positions skip the insert silently; with 5 items, positions 0 to 5 are
        // accepted and 6 is not.
        if (this.adapter.items != null && insertPos >= 0 && insertPos <= this.adapter.items.size()) {
            this.adapter.items.addAll(insertPos, this.chapters);
            // At position 0 and elsewhere the call covers just the inserted count.
            if (insertPos == 0) {
                this.adapter.notifyItemRangeInserted(0, this.chapters.size());
            } else {
                this.adapter.notifyItemRangeInserted(insertPos, this.chapters.size());
            }
            // Loads on both sides and refreshes only when autoLoad is off.
            if (!this.adapter.autoLoad) {
                this.adapter.loadNextChapter();
                this.adapter.loadPreviousChapter();
                this.adapter.refreshContent();
            }
        }
    }
}
