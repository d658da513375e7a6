/*
 * Click handler that first logs the click. It then always clears the adapter's loading flag, hides
 * the item's root, shows its footer and marks loading as shown, and finally styles the footer for
 * the current theme. It makes the same view changes as NoWifiRefreshTask, but it skips the
 * loadingVisible check and takes its colours from the container's resources.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;
import lib.stats.tracker.click.ViewClickTracker;

public class NoWifiRetryClickListener implements View.OnClickListener {
    public final PageListAdapter holder;

    public final IconItemHolder owner;

    public final ViewGroup container;

    public NoWifiRetryClickListener(final PageListAdapter adapter, final IconItemHolder itemHolder, final ViewGroup group) {
        holder = adapter;
        owner = itemHolder;
        container = group;
    }

    @Override
    public void onClick(final View paramView) {
        ViewClickTracker.ClickTracker.track(paramView);
        PageListAdapter.setLoadingVisible(holder, false);
        owner.root.setVisibility(View.GONE);
        owner.footerLayout.setVisibility(View.VISIBLE);
        holder.reportLoadingShow();
        PageListAdapter.setLoadingShown(holder, true);
        // Dark theme selects the night icon, ff999999 text and the night retry background;
        // otherwise the light icon, ff666666 text and the default background are used.
        final boolean isDarkMode = ReaderHelper.isDarkTheme();
        final int noWifiIconResId = isDarkMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView)this.owner.footerLayout.findViewById(R.id.empty_icon)).setImageResource(noWifiIconResId);
        final int textColor = isDarkMode ? R.color.ff999999 : R.color.ff666666;
        owner.titleView.setTextColor(container.getResources().getColor(textColor));
        final int buttonBackground = isDarkMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        owner.titleView.setBackgroundResource(buttonBackground);
    }
}
