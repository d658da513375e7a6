/*
 * Runnable that reports a WheelView's current selected position to its listeners when run: the
 * select listener gets the position, and the pick listener gets it along with the name of the
 * PickerItem at that position.
 */
package app.picker.wheel;

import com.bytedance.miniapp.PickerItem;
import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

public class WheelScrollTask implements Runnable {
        public final WheelView wheelView;

        public WheelScrollTask(WheelView wheelView) {
            this.wheelView = wheelView;
        }

        @Override
        public void run() {
            if (WheelView.getItemSelectListener(wheelView) != null) {
                WheelView.getItemSelectListener(wheelView).onItemSelected(WheelView.getSelectedPosition(wheelView));
            }

            if (WheelView.getItemPickListener(wheelView) != null) {

                // The wheel's item list must hold PickerItem entries, and the position is read
                // afresh for each lookup.
                WheelView.getItemPickListener(wheelView).onItemPicked(true, WheelView.getSelectedPosition(wheelView), ((PickerItem) WheelView.getItemList(wheelView).get(WheelView.getSelectedPosition(wheelView))).getName());
            }
        }
    }
