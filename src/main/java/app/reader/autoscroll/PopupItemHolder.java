/*
 * Holds a root and a footer layout and a title view; the constructor assigns none of them.
 */
package app.reader.autoscroll;

import android.widget.LinearLayout;
import android.widget.TextView;

public class PopupItemHolder {
    public LinearLayout root;
    public LinearLayout footerLayout;
    public TextView titleView;

    public PopupItemHolder(PageListAdapter adapter) {}
}
