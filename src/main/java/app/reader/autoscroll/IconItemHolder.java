/*
 * Holds an icon, a root and a footer layout, and a title view for a list row; the constructor
 * assigns none of them.
 */
package app.reader.autoscroll;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconItemHolder {
    public ImageView iconView;
    public LinearLayout root;
    public LinearLayout footerLayout;
    public TextView titleView;

    public IconItemHolder(PageListAdapter adapter) {}
}
