/*
 * The task reaches all its state through the listener it was built with: the host adapter's
 * loading flag, the row holder's views and the container whose resources resolve the colour. run()
 * does its work only while that flag is still set. If it is set, run() clears the flag, shows the
 * footer, reports the showing and marks it shown, then restyles the footer's icon, button text and
 * button background after one theme check.
 */
package app.reader.autoscroll;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;

/**
 * Posted by ReloadClickListener 5 seconds after a retry. If the page is still loading, the loading
 * view is swapped back for the no-network footer, styled for the current theme.
 */
public class ReloadResetTask implements Runnable {
    public final ReloadClickListener owner;

    public ReloadResetTask(ReloadClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it is posted, because the load may have
        // ended during the delay.
        if (owner.host.loadingVisible) {
            owner.holder.root.setVisibility(View.GONE);
            PageListAdapter.setLoadingVisible(owner.host, false);
            owner.holder.footerLayout.setVisibility(View.VISIBLE);
            owner.host.reportLoadingShow();
            PageListAdapter.setLoadingShown(owner.host, true);
            // The theme is read once and picks all three resources, so the icon, the text colour
            // and the background never come from different themes.
            boolean night = ReaderHelper.isDarkTheme();
            int icon = night ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView) owner.holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(icon);
            int color = night ? R.color.ff999999 : R.color.ff666666;
            TextView button = owner.holder.footerLayout.findViewById(R.id.empty_btn_reload);
            // setTextColor takes a colour value rather than a resource id, so the id is resolved
            // through the container's resources first.
            button.setTextColor(owner.container.getResources().getColor(color));
            int bgnd = night ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            button.setBackgroundResource(bgnd);
        }
    }
}
