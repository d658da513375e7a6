package app.novel.common.ui.widget.tab.home.item;

import android.graphics.drawable.Drawable;

/**
 * A tab of the novel home's bottom bar: its title, whether it is selected, its skin colours and icons
 * (resource ids) and, when the server gives the tab its own theme, the day and night colours and icons.
 */
public class TabInfo {
    public String title;
    public boolean selected;
    public int normalColorId;
    public int selectedColorId;
    public int normalIconId;
    public int selectedIconId;
    public boolean hasCustomTheme;
    public int dayNormalColor;
    public int daySelectedColor;
    public int nightNormalColor;
    public int nightSelectedColor;
    public Drawable dayNormalIcon;
    public Drawable daySelectedIcon;
    public Drawable nightNormalIcon;
    public Drawable nightSelectedIcon;
}
