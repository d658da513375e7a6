/*
 * Holds one popup menu entry with its action type, label, order and an icon that is loaded lazily.
 */
package app.novel.shelf2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import novel.ad.util.NovelAdUtils;
import novel.shelf.popmenu.ShelfPopupMenu;

public class ShelfMenuItem {
    public ShelfPopupMenu.PopMenuType action;
    public Drawable icon;
    public Context context;
    public int order;
    public int iconResId = 0;
    public String label;
    public boolean selected;
    public boolean visible = true;

    public ShelfMenuItem(Context context, ShelfPopupMenu.PopMenuType type, String text, int order) {
        this.context = context;
        this.action = type;
        this.label = text;
        this.order = order;
    }

    /**
     * On the first call it loads the icon from iconResId, applies the night filter once, caches it
     * and clears the id. It returns null when neither an icon nor an id is set.
     */
    public Drawable getIcon() {
        Drawable d = icon;
        if (d != null) {
            return d;
        }

        if (iconResId != 0) {
            d = context.getResources().getDrawable(iconResId);
            iconResId = 0;
            icon = d;
            NovelAdUtils.applyNightFilter(d);
            return d;
        }
        return null;
    }

    /**
     * Dropping the cached icon makes the next getIcon call load and filter the new resource.
     */
    public void setIconResId(int resId) {
        this.icon = null;
        this.iconResId = resId;
    }
}
