/*
 * Inserts one loaded chapter's pages into the page adapter and then scrolls back to the page the
 * holder was showing. It reads the chapter index from the first page and clears that chapter's
 * placeholders. If the chapter is already ready it stops there. Otherwise it inserts the pages at
 * the computed position and notifies the list. When autoLoad is off it asks for neighbouring
 * chapters. Finally it posts a PageRenderTask with the holder page's new index. The chapters list
 * must be non-empty, or get(0) throws.
 */
package app.reader.view.callback;

import reader.pages.adapter.PageAdapter;
import app.reader.page.ChapterPageState;
import app.base.util.log.Logger;

import java.util.List;

public class ChapterInsertAndJumpTask implements Runnable {
    public final PageAdapter adapter;
    public final List chapters;
    public final ChapterPageHolder context;

    public ChapterInsertAndJumpTask(PageAdapter adapter2, List chapters2, ChapterPageHolder context2) {
        this.adapter = adapter2;
        this.chapters = chapters2;
        this.context = context2;
    }

    @Override
    public void run() {
        int foundChapterIndex = ((ChapterPageState) this.chapters.get(0)).pageIndex;
        // Placeholders are removed before the duplicate check, so a repeated run for the same
        // chapter still clears them.
        PageAdapter.removeChapterPlaceholders(this.adapter, foundChapterIndex);
        if (this.adapter.containsReadyChapter(foundChapterIndex)) {
            String str = "addListData return because chapter index:" + foundChapterIndex + " is exist";
            return;
        }
        int insertPos = this.adapter.findInsertPosition((ChapterPageState) this.chapters.get(0));
        StringBuilder sb = new StringBuilder();
        sb.append(Logger.concatBuilder("addListData", insertPos, "-")).append(((ChapterPageState) this.chapters.get(0)).pageIndex).append("-").append(((ChapterPageState) this.chapters.get(0)).label).append("-").append(this.chapters.size());
        sb.toString();
        // Position may equal size, which appends at the end: with 10 items, 10 appends and 11
        // leaves the list unchanged.
        if (this.adapter.items == null || insertPos < 0 || insertPos > this.adapter.items.size()) {
            return;
        }
        this.adapter.items.addAll(insertPos, this.chapters);
        this.adapter.notifyItemRangeInserted(insertPos, this.chapters.size());
        if (!this.adapter.autoLoad) {
            this.adapter.loadNextChapter();
            this.adapter.loadPreviousChapter();
            this.adapter.refreshContent();
        }
        ChapterPageHolder context2 = this.context;
        if (context2 != null && context2.page != null) {
            ChapterPageHolder pageHolder = this.context;

            // The index is looked up after insertion because pages added before the holder's page
            // shift it: a page at 4 with 3 pages inserted at 2 is now at 7.
            int pageIndex = pageHolder.callback.scroller.view.pageAdapter.indexOfItem(this.context.page);
            if (pageIndex >= 0 && pageIndex < this.context.callback.scroller.view.pageAdapter.getItemCount()) {
                // The scroll is posted so it runs after this insertion and its notification have
                // finished.
                this.context.callback.scroller.view.recyclerView.post(new PageRenderTask(this.context, pageIndex));
            }
        }
    }
}
