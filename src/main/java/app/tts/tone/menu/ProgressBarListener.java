/*
 * Relays drag events from the menu's speed bar: every event moves the label highlight to the
 * reported position, while start and end also store the speed, which is the bar scale plus 3.
 */
package app.tts.tone.menu;

import com.baidu.searchbox.reader.view.StickyProgressBar;

import app.reader.clipboard.TtsSettings;

public class ProgressBarListener implements StickyProgressBar.ScaleChangeListener {
    public final SpeedMenu menu;

    public ProgressBarListener(SpeedMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onScaleStart(int scale, int position) {
        SpeedMenu speedMenu = this.menu;
        speedMenu.updateSelection(position, speedMenu.progressBar.getContext());
        int stored = TtsSettings.getSpeed();
        int speed = scale + 3;
        // Writes nothing when the speed is unchanged; e.g. scale 2 gives speed 5, and if 5 is
        // already stored the method returns without restarting speech.
        if (stored == speed) {
            return;
        }
        // Speech is restarted only when the setting write reports success.
        if (TtsSettings.setStringConfig("speed", String.valueOf(speed))) {
            SpeedMenu.refreshPlayerOf(this.menu);
        }
    }

    @Override
    public void onScaleChanging(int scale, int position) {
        SpeedMenu speedMenu = this.menu;
        speedMenu.updateSelection(position, speedMenu.progressBar.getContext());
    }

    @Override
    public void onScaleEnd(int scale, int position) {
        SpeedMenu speedMenu = this.menu;
        speedMenu.updateSelection(position, speedMenu.progressBar.getContext());
        int stored = TtsSettings.getSpeed();
        int speed = scale + 3;
        if (stored == speed) {
            return;
        }
        if (TtsSettings.setStringConfig("speed", String.valueOf(speed))) {
            SpeedMenu.refreshPlayerOf(this.menu);
        }
    }
}
