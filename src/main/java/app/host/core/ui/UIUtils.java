package app.host.core.ui;

import android.view.View;

/**
 * View helpers of the host's pages.
 */
public class UIUtils {

    /** Sets the visibility only when it changes; a null view is skipped. */
    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
