/*
 * Runnable that acts only while the adapter's loadingVisible flag is set. It swaps the loading row
 * for the footer, records that loading was shown, and styles the footer's no-Wi-Fi icon, title
 * text colour and retry background for dark or light mode.
 */
package app.reader.autoscroll;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;

public class NoWifiRefreshTask implements Runnable {
    public final RetryClickListener owner;

    public NoWifiRefreshTask(final RetryClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // When loadingVisible is already false, the task changes nothing, so a stale run leaves
        // the views as they are.
        if (owner.adapter.loadingVisible) {
            owner.holder.root.setVisibility(View.GONE);
            PageListAdapter.setLoadingVisible(owner.adapter, false);
            owner.holder.footerLayout.setVisibility(View.VISIBLE);
            owner.adapter.reportLoadingShow();
            PageListAdapter.setLoadingShown(owner.adapter, true);
            // The theme is read once, so the icon, text colour and background all follow the same
            // mode.
            final boolean isDarkMode = ReaderHelper.isDarkTheme();
            final int noWifiIconResId = isDarkMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView)this.owner.holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(noWifiIconResId);
            final int textColor = isDarkMode ? R.color.ff999999 : R.color.ff666666;
            owner.holder.titleView.setTextColor(owner.parent.getResources().getColor(textColor));
            final int buttonBackground = isDarkMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            owner.holder.titleView.setBackgroundResource(buttonBackground);
        }
    }
}
