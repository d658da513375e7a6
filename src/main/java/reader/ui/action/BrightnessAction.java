/*
 * Changes screen brightness. The new level is either an Integer passed to execute or the library's
 * current level plus brightnessDelta. It is clamped to the brightness option's range, then applied
 * both to the library and to the reader.
 */
package reader.ui.action;

import app.reader.core.api.ReaderHost;
import app.reader.android.AndroidLibrary;
import app.reader.page2.ReaderPresenter;
import app.reader.text.config.option.StyleSlot;

import org.geometerplus.android.fbreader.FBReader;

public class BrightnessAction extends BaseReaderAction {
    public int brightnessDelta;

    public BrightnessAction(FBReader fBReader, ReaderPresenter readerPresenter, int i) {
        super(fBReader, readerPresenter);
        this.brightnessDelta = i;
    }

    @Override
    public void execute(Object... param) {
        if (this.reader != null && this.reader.get() != null) {
            AndroidLibrary androidLibrary = (AndroidLibrary) ReaderHost.mInstance;
            int brightnessLevel = androidLibrary.getBrightnessLevel();
            // Exactly one Integer argument sets an absolute level. Anything else, including no
            // arguments, steps by brightnessDelta; for example, level 40 with delta -10 gives 30.
            if (param.length == 1 && (param[0] instanceof Integer)) {
                brightnessLevel = ((Integer) param[0]).intValue();
            } else {
                brightnessLevel += this.brightnessDelta;
            }
            StyleSlot styleSlot = androidLibrary.brightnessOption;
            // With min 0 and max 100, 130 becomes 100 and -5 becomes 0. A level equal to min is
            // also set to min, which leaves it unchanged.
            if (brightnessLevel > styleSlot.maxValue) {
                brightnessLevel = styleSlot.maxValue;
            } else if (brightnessLevel <= styleSlot.minValue) {
                brightnessLevel = styleSlot.minValue;
            }
            androidLibrary.applyBrightness(brightnessLevel);
            this.reader.get().setBrightness(brightnessLevel);
        }
    }
}
