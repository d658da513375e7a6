package app.reader.core.autoscroll;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.android.AndroidLibrary;

/**
 * Hears the end of a shift scroll that stayed on its page (ShiftAnimation): the page widget is
 * drawn again where the scroll left it.
 */
public class AutoScrollHandler {
    private static final AutoScrollHandler INSTANCE = new AutoScrollHandler();

    public static AutoScrollHandler getInstance() {
        return INSTANCE;
    }

    public void onScrollAnimationFinished() {
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof AndroidLibrary && ((AndroidLibrary) library).getWidget() != null) {
            ((AndroidLibrary) library).getWidget().postInvalidate();
        }
    }
}
