/*
 * Holds the settings for one popup: context, icon, text, offsets, optional side drawables and a
 * resource id. Three constructors fill different subsets. Fields not filled keep their defaults:
 * offsets 0, dismissed true, resId 0 and drawables null.
 */
package app.reader.menu2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class PopupConfig {
    public int offsetX = 0;
    public int offsetY = 0;
    public Context context;
    public CharSequence content;
    public int icon;
    /**
     * Starts true, so a new config reads as dismissed until something sets it otherwise.
     */
    public boolean dismissed = true;
    public int resId;
    public Drawable leftDrawable;
    public Drawable rightDrawable;

    public PopupConfig(Context context, int icon, CharSequence content, int offsetX, int offsetY) {
        this.context = context;
        this.icon = icon;
        this.content = content;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public PopupConfig(Context context, int icon, CharSequence content) {
        this.context = context;
        this.icon = icon;
        this.content = content;
    }

    public PopupConfig(Context context, int icon, CharSequence content, Drawable leftDrawable, Drawable rightDrawable) {
        this.context = context;
        this.icon = icon;
        this.content = content;
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
    }

    /**
     * Replaces the text after construction; it writes the same field the constructors fill.
     */
    public void setLabel(CharSequence label) {
        this.content = label;
    }
}
