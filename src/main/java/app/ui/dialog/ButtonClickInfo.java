/*
 * Event carrying the index of a clicked dialog button, posted through EventBus.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class ButtonClickInfo {

    public ButtonClickInfo(DialogInterface dialog, int which) {
        this.which = which;
    }

    public final int which;
}
