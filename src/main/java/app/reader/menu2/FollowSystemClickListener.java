/*
 * On click, records the view click, switches the bright menu to follow the system brightness and
 * logs a reader setting event.
 */
package app.reader.menu2;

import android.view.View;

import com.baidu.searchbox.reader.view.BrightMenuView;

import lib.stats.tracker.click.ViewClickTracker;
import app.reader.util.ReaderUtils;

public class FollowSystemClickListener implements View.OnClickListener {

    public final BrightMenuView view;

    public FollowSystemClickListener(BrightMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.track(view);
        // Uses the stored menu field; the clicked view parameter shadows its name.
        BrightMenuView.setFollowSystem(this.view, true);
        ReaderUtils.logBookEvent(BrightMenuView.readerType, "click", "reader_setting", "followsystem", "");
    }
}
