/*
 * Dialog button listener that records the click and then runs the edit activity's confirmEdit. The
 * button index is passed only to the tracker.
 */
package app.novel.shelf2;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import lib.stats.tracker.click.ClickTracker;

public class ShelfEditConfirmListener implements DialogInterface.OnClickListener {

    public final NovelShelfEditActivity activity;

    public ShelfEditConfirmListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClickTracker.trackClick(dialogInterface, i);
        NovelShelfEditActivity.confirmEdit(this.activity);
    }

}
