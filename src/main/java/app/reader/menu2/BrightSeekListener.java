/*
 * Passes each seek-bar callback to the brightness menu, and records a click-tracking event when
 * the user lifts the finger.
 */
package app.reader.menu2;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BrightMenuView;

import lib.stats.tracker.click.ClickTracker;

public class BrightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BrightMenuView brightMenu;

    public BrightSeekListener(BrightMenuView brightMenuView) {
        this.brightMenu = brightMenuView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.brightMenu.onSeekBarProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.brightMenu.onSeekBarStartTracking(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tracking runs before onSeekBarStopTracking, so it is recorded even if the menu's handler
        // throws.
        ClickTracker.trackClick(seekBar);
        this.brightMenu.onSeekBarStopTracking(seekBar);
    }
}
