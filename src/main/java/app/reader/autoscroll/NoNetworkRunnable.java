/*
 * Switches an icon list item from its content to its empty footer, showing a no-network icon and a
 * retry title themed for day or night. It updates the adapter's loading flags and reports the
 * loading display as part of the switch.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;

public class NoNetworkRunnable implements Runnable {
    public final PageListAdapter adapter;
    public final IconItemHolder holder;
    public final ViewGroup group;

    public NoNetworkRunnable(PageListAdapter adapter, IconItemHolder holder, ViewGroup viewGroup) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = viewGroup;
    }

    @Override
    public void run() {
        // Acts only while the content root is visible. Once it has hidden the root, a
        // repeated run does nothing.
        if (this.holder.root.getVisibility() == View.VISIBLE) {
            // The loading indicator is marked invisible before the views swap, and the display is
            // reported before the shown flag is set.
            PageListAdapter.setLoadingVisible(this.adapter, false);
            this.holder.root.setVisibility(View.GONE);
            this.holder.footerLayout.setVisibility(View.VISIBLE);
            this.adapter.reportLoadingShow();
            PageListAdapter.setLoadingShown(this.adapter, true);
            // The theme is read once, so the icon, the text colour and the background match.
            boolean isDarkTheme = ReaderHelper.isDarkTheme();
            int res = isDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ImageView empty_icon = (ImageView) this.holder.footerLayout.findViewById(R.id.empty_icon);
            empty_icon.setImageResource(res);
            int colorRes = isDarkTheme ? R.color.ff999999 : R.color.ff666666;
            // The holder's title view takes the retry colour and background, so no lookup by id is
            // needed for it.
            this.holder.titleView.setTextColor(this.group.getResources().getColor(colorRes));
            int bgRes = isDarkTheme ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            this.holder.titleView.setBackgroundResource(bgRes);
        }
    }
}
