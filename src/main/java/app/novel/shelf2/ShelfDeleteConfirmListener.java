/*
 * Handles confirming a shelf deletion. After recording the click, it runs the activity's
 * deleteSelected, marks the shelf ad repository as removed, clears the selection and refreshes the
 * activity's UI, in that order.
 */
package app.novel.shelf2;

import android.content.DialogInterface;

import app.novel.bookshelf.ad.BookShelfAdRepository;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import lib.stats.tracker.click.ClickTracker;

public class ShelfDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public ShelfDeleteConfirmListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClickTracker.trackClick(dialogInterface, i);
        NovelShelfEditActivity.deleteSelected(this.activity);
        BookShelfAdRepository.instance.markRemoved();
        this.activity.shelfEditView.selector.clearSelection();
        this.activity.refreshUi();
    }
}
