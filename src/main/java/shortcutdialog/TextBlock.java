/*
 * Describes the dialog content as a list of text items rendered together in one TextView, with
 * visibility and gravity; the constructor always replaces the field defaults, and ShortcutDialog
 * treats a null or empty list as no content.
 */
package shortcutdialog;

import android.view.Gravity;

import java.util.List;

public class TextBlock {
    public List<BookDirectory> items;
    public boolean visible = true;
    public int gravity = Gravity.CENTER;

    public TextBlock(List<BookDirectory> items, boolean visible, int gravity) {
        this.items = items;
        this.visible = visible;
        this.gravity = gravity;
    }

    public List<BookDirectory> getItems() {
        return items;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isVisible() {
        return visible;
    }
}
