/*
 * Scrolls the holder's view to a stored index. ChapterInsertAndJumpTask checks that index against
 * the item count before posting.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class PageRenderTask implements Runnable {
    public final ChapterPageHolder context;
    public final int index;

    public PageRenderTask(ChapterPageHolder context2, int i) {
        this.context = context2;
        this.index = i;
    }

    @Override
    public void run() {
        IxleTiaView.scrollToPosition(this.context.callback.scroller.view, this.index);
    }
}
