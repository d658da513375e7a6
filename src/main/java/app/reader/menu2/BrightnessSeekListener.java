/*
 * Turns drags on the brightness seek bar into runs of the "increaseBrightness" action, which is
 * looked up in the host's bookController action map. A toolbar click event is reported when the
 * drag ends. Progress is read as a percentage of the brightness option's maxValue. Both action
 * paths quietly do nothing when the library instance is missing or the action is not registered.
 */
package app.reader.menu2;

import android.widget.SeekBar;

import com.baidu.searchbox.reader.view.BMenuView;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.text.config.action.ActionMap;
import app.reader.android.AndroidLibrary;
import app.reader.events.ReaderEvent;
import app.reader.util.ReaderUtils;

/** 亮度 seekbar 的拖动回调 */
public class BrightnessSeekListener implements BMenuView.h {

    public final ReaderMenuController host;

    public BrightnessSeekListener(ReaderMenuController host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isChanged) {
        AndroidLibrary android = (AndroidLibrary) ZLibrary.Instance();
        // Brightness is applied only for changes flagged by isChanged.
        if (android != null && isChanged) {
            // Scales the percentage to the option's range. For example, maxValue 255 and progress
            // 40 give 0.4 * 255 = 102.0, which is passed as 102 after the int cast.
            float res = (progress / (float) 100) * android.brightnessOption.maxValue;
            ActionMap actionMap = host.bookController;
            Object[] args = {(int) res};
            ActionMap.Action action = actionMap.actions.get("increaseBrightness");
            if (action != null) {
                action.execute(args);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AndroidLibrary android = (AndroidLibrary) ZLibrary.Instance();
        if (android != null) {
            int progress = android.brightnessOption.getValue();
            // A stored brightness of 0 is re-applied through the same action as soon as touch
            // tracking begins, before any progress change arrives.
            if (progress == 0) {
                ActionMap actionMap = host.bookController;
                Object[] args = {progress};
                ActionMap.Action action = actionMap.actions.get("increaseBrightness");
                if (action != null) {
                    action.execute(args);
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "brightness"});
    }

}
