package app.novel.core.ui.widget.common.view.tabs;

import android.graphics.drawable.Drawable;

/**
 * What a tab of the bottom bar shows: its title, its icons (resources, or day and night drawables
 * for a custom style), its text colours and whether it is the tab chosen.
 */
public class TabInfo {
    public String title;
    public boolean checked;
    public int normalIconRes;
    public int selectedIconRes;
    public int normalColorRes;
    public int checkedColorRes;
    /** A style sent by the server: its drawables and colours replace the resources. */
    public boolean hasCustomStyle;
    public Drawable normalIconDay;
    public Drawable normalIconNight;
    public Drawable selectedIconDay;
    public Drawable selectedIconNight;
    public int defaultNormalColor;
    public int defaultSelectedColor;
    public int customNormalColor;
    public int customSelectedColor;
}
