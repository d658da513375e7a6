package app.novel.shelf2;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.bookshelf.ad.BookShelfAdRepository;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Dialog click listener of the shelf edit screen.
 * Clears the selection, resets the ad repository, refreshes the bottom panel and exits edit mode.
 */
public class ShelfEditDoneListener implements DialogInterface.OnClickListener {
    private final NovelShelfEditActivity activity;

    public ShelfEditDoneListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the dialog button is clicked.
     * @param dialog The dialog interface.
     * @param id The dialog-specific ID.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Selection is cleared and the ad repository reset before the panel and delete button
        // refresh, so they show the emptied state. Edit mode is left last.
        ViewClickTracker.ClickTracker.trackClick(dialog, id);
            NovelShelfEditActivity.clearSelection(this.activity);
            BookShelfAdRepository.instance.reset();
            this.activity.bottomPanel.refresh();
            this.activity.bottomPanel.deleteButton.updateState();
            this.activity.exitEditMode();
    }
}
