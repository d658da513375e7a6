/*
 * Deferred task that, unless built as silent, adds the outer shelf view's book info to the shelf
 * and shows an add-to-shelf toast.
 */
package app.reader.tts.dialog;

import app.novel.shelf.dialog.ShelfAddNotifier;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class ShelfViewTask implements Runnable {
    public final NovelAddToBookShelfView.ShelfStateListener owner;
    public final boolean silent;

    public ShelfViewTask(NovelAddToBookShelfView.ShelfStateListener owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public void run() {
        // When silent is true, run has no effect.
        if (!silent) {
            owner.outer.addToShelf(owner.outer.bookInfo);
            ShelfAddNotifier.showAddShelfToast(true, "novel", null, null, null, null);
        }
    }
}
