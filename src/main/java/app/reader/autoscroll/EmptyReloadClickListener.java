/*
 * Handles a click on a list item by hiding its content and showing its empty footer. The footer
 * shows a no-network icon and a retry button styled for the current day or night theme. Before the
 * styling, it reports the click and records on the adapter that the loading footer was shown and
 * is no longer visible.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu2.ReaderHelper;
import lib.stats.tracker.click.ViewClickTracker;

public class EmptyReloadClickListener implements View.OnClickListener {
    public final PageListAdapter adapter;
    public final PopupItemHolder holder;
    public final ViewGroup group;

    public EmptyReloadClickListener(PageListAdapter adapter, PopupItemHolder holder, ViewGroup viewGroup) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = viewGroup;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.report(v);
        // The content root is hidden before the empty
        // footer is shown.
        this.holder.root.setVisibility(View.GONE);
        this.holder.footerLayout.setVisibility(View.VISIBLE);
        // The loading display is logged first, then the shown flag is set, and then the loading
        // indicator is marked not visible.
        PageListAdapter.logLoadingShow(this.adapter);
        PageListAdapter.setLoadingShown(this.adapter, true);
        PageListAdapter.setLoadingVisible(this.adapter, false);
        // The theme is read once, so the icon, the text colour and the button background all use
        // the same variant.
        boolean isDarkTheme = ReaderHelper.isDarkTheme();
        int res = isDarkTheme ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        // Views are found by id inside the footer layout on each click, so that layout must
        // contain empty_icon and empty_btn_reload.
        ImageView empty_icon = (ImageView) this.holder.footerLayout.findViewById(R.id.empty_icon);
        empty_icon.setImageResource(res);
        int colorRes = isDarkTheme ? R.color.ff999999 : R.color.ff666666;
        ((TextView) this.holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(this.group.getResources().getColor(colorRes));
        int bgRes = isDarkTheme ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        this.holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgRes);
    }
}
