package tosdk.core.base.util;

import android.view.Gravity;

/**
 * Layout values the withdraw SDK's dialogs share.
 */
public class UiConstants {

    /** Where the withdraw dialogs sit on the screen. */
    public static final int DEFAULT_GRAVITY = Gravity.CENTER;
}
