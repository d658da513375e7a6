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
        // Acts only while loading is still visible, so a run after loading has ended changes
        // nothing. It shows the same no-network footer as NoWifiRetryClickListener.
        if (owner.holder.loadingVisible) {
            owner.owner.root.setVisibility(View.GONE);
            PageListAdapter.setLoadingVisible(owner.holder, false);
            owner.owner.footerLayout.setVisibility(View.VISIBLE);
            owner.holder.reportLoadingIfNeeded();
            PageListAdapter.setLoadingShown(owner.holder, true);
            final boolean isDarkMode = ReaderHelper.isDarkTheme();
            final int noWifiIconResId = isDarkMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView)this.owner.owner.footerLayout.findViewById(R.id.empty_icon)).setImageResource(noWifiIconResId);
            final int textColor = isDarkMode ? R.color.ff999999 : R.color.ff666666;
            owner.owner.titleView.setTextColor(owner.container.getResources().getColor(textColor));
            final int buttonBackground = isDarkMode ? R.drawable.bdreader_retry_button_background : R.drawable.bdreader_retry_button_background_night;
            owner.owner.titleView.setBackgroundResource(buttonBackground);
        }
    }
}
