/*
 * Holds one menu row's root, icon, title and label views; the constructor sets none, so each
 * starts null.
 */
package app.reader.litemenu.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemHolder {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView labelView;

    public MenuItemHolder(ChapterCatalogAdapter adapter, GroupClickListener listener) {
    }
}
