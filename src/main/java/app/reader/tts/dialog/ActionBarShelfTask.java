/*
 * Deferred task that, unless built as silent, adds the outer action bar view's shelf item to the
 * shelf and then shows an add-to-shelf toast.
 */
package app.reader.tts.dialog;

import app.novel.shelf.dialog.ShelfAddNotifier;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class ActionBarShelfTask implements Runnable {
    public final NovelAddToBookShelfActionBarView.ActionBarShelfListener owner;
    public final boolean silent;

    public ActionBarShelfTask(NovelAddToBookShelfActionBarView.ActionBarShelfListener owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public void run() {
        // A silent task does nothing at all when run.
        if (!silent) {
            owner.outer.addToShelf(owner.outer.shelfItem);
            ShelfAddNotifier.showAddShelfToast(true, "novel", null, null, null, null);
        }
    }
}
