package novel.guide.popup;

import shared.AdResult;
import shared.function.result.ResultCallback;

/**
 * Holds no state. The ActivityTagCallback argument is ignored.
 */
public class BookshelfRemoveCallback implements ResultCallback<Boolean, AdResult> {

    public BookshelfRemoveCallback(ActivityTagCallback activityTagCallback) {
    }
}
