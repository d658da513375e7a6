package app.novel.shelf2;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.base.runtime.ActivityHolder;
import app.novel.discovery.ui.BaseNovelTask;
import app.novel.tts.pay.NovelShelfUtil;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Listener for click events on the "No Ad" option.
 * Finishes the screens when the task has a source state, then logs the click.
 */
public class ShelfNoAdClickListener implements DialogInterface.OnClickListener {
    private final NovelShelfEditActivity activity;
    private final BaseNovelTask dialogData;

    public ShelfNoAdClickListener(NovelShelfEditActivity activity, BaseNovelTask dialogData) {
        this.activity = activity;
        this.dialogData = dialogData;
    }

    /**
     * Called when the "No Ad" button is clicked.
     * @param dialog The dialog interface.
     * @param id The dialog-specific ID.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        ViewClickTracker.ClickTracker.trackClick(dialog, id);

        BaseNovelTask bookData = dialogData;
        // Screens close only when the task, its requestSource and that source's state are all
        // non-null. The click is logged either way.
        if (bookData != null && bookData.requestSource != null && bookData.requestSource.state != null) {
            // All held activities are finished first, then this one.
            ActivityHolder.finishAll();
            this.activity.finish();
        }
        
        // Log the event for no ad selection.
        NovelShelfUtil.logEvent1022("novel", "click", "bookshelf", "noad", "sj", null, null, null);
    }


}
