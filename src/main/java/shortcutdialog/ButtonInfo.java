/*
 * Holds one text item for the shortcut dialog's title or a button, with a visibility flag and a
 * gravity that default to shown and centred.
 */
package shortcutdialog;

import android.view.Gravity;

public class ButtonInfo {
    public BookDirectory text;
    public boolean visible = true;
    public int gravity = Gravity.CENTER;

    public ButtonInfo(BookDirectory text) {
        this.text = text;
    }

    public BookDirectory getText() {
        return text;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isVisible() {
        return visible;
    }
}
