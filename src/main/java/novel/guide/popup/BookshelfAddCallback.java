package novel.guide.popup;

import shared.AdResult;
import shared.function.result.ResultCallback;

/**
 * Holds no state. The FloatGuideCallback argument is ignored.
 */
public class BookshelfAddCallback implements ResultCallback<Boolean, AdResult> {

    public BookshelfAddCallback(FloatGuideCallback floatGuideCallback) {
    }
}
