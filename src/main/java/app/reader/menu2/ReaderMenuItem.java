/*
 * A popup menu item whose label stays an empty string, because the setLabel override ignores its
 * argument. Both constructors also set resId to 4 after the superclass constructor runs.
 */
package app.reader.menu2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ReaderMenuItem extends PopupConfig {

    public String label;

    @Override
    public void setLabel(CharSequence label) {
    }

    public String getLabel() {
        return label;
    }

    public ReaderMenuItem(Context context, int id, CharSequence title) {
        super(context, id, title);
        this.label = "";
        resId = 4;
    }

    public ReaderMenuItem(Context context, int id, CharSequence title, Drawable icon, Drawable menuIcon) {
        super(context, id, title, icon, menuIcon);
        this.label = "";
        resId = 4;
    }
}
