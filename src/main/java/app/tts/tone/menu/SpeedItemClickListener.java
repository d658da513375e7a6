/*
 * Handles a tap on one speed label: when its index differs from the current selection, it
 * highlights that label, stores index plus 3 as the speed (index 0 gives 3), restarts speech on a
 * successful write and moves the bar to match.
 */
package app.tts.tone.menu;

import android.view.View;

import app.reader.clipboard.TtsSettings;

import lib.stats.tracker.click.ViewClickTracker;

public class SpeedItemClickListener implements View.OnClickListener {
    public final SpeedMenu menu;
    public final int speedIndex;

    public SpeedItemClickListener(SpeedMenu menu, int speedIndex) {
        this.menu = menu;
        this.speedIndex = speedIndex;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
        int index = this.speedIndex;
        if (this.menu.selectedIndex != index) {
            SpeedMenu speedMenu = this.menu;
            speedMenu.updateSelection(index, speedMenu.progressBar.getContext());
            if (TtsSettings.setStringConfig("speed", String.valueOf(index + 3))) {
                this.menu.refreshPlayer();
            }
            this.menu.progressBar.setScale(this.speedIndex);
        }
    }
}
