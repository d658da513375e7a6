/*
 * Handles a click on a chapter footer button, choosing one of two actions by the holder's title.
 * When the title equals a fixed string, it runs the reader's next_paragraph action and sends a
 * chapter-next event to the launcher. Otherwise it shows the loading state, restyles the
 * empty-state icon and retry button for the current theme, requests the chapter download, and
 * posts a ReloadResetTask five seconds later.
 */
package app.reader.autoscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;
import app.reader.page.ChapterPageState;
import app.reader.menu2.ReaderHelper;
import app.reader.util.ReaderUtils;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

import lib.stats.tracker.click.ViewClickTracker;

public class ReloadClickListener implements View.OnClickListener {
    public final ReaderPresenter session;
    public final ViewGroup container;
    public final ChapterPageState bookPosition;
    public final PopupItemHolder holder;
    public final PageListAdapter host;

    public ReloadClickListener(PageListAdapter view, PopupItemHolder holder, ViewGroup container, ReaderPresenter pageSession, ChapterPageState bookPosition) {
        this.host = view;
        this.holder = holder;
        this.container = container;
        this.session = pageSession;
        this.bookPosition = bookPosition;
    }

    @Override
    public void onClick(View button) {
        ViewClickTracker.track(button);

        // Any title other than this fixed string takes the reload path below.
        if ("\u524d\u5f80\u4e0b\u7ae0".equals(holder.titleView)) {
            ActionMap panel = ReaderHelper.getReaderController();
            if (panel != null) {
                Object[] _args = new Object[0];
                // A missing controller or action skips the jump, but the event below is still
                // sent.
                ActionMap.Action action = panel.actions.get("next_paragraph");
                if (action != null) {
                    action.execute(_args);
                }
            }
            AdCache launcher = ReaderManager.getInstance(container.getContext()).launcher;
            if (launcher != null) {
                launcher.sendEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }
        } else {
            // The root becomes visible and the footer hidden. The two static adapter calls set
            // separate loading flags, one true and one false.
            holder.root.setVisibility(View.VISIBLE);
            PageListAdapter.setLoadingVisible(host, true);
            holder.footerLayout.setVisibility(View.GONE);
            PageListAdapter.setLoadingShown(host, false);
            // A single isDarkTheme() read picks the night or day icon, text colour and button
            // background, so all three match.
            boolean _night = ReaderHelper.isDarkTheme();
            int icondres = _night ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView) holder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(icondres);
            int color = _night ? R.color.ff999999 : R.color.ff666666;
            ((TextView) holder.footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(container.getResources().getColor(color));
            int bgnd = _night ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            holder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgnd);

            ReaderUtils.logBookEvent("", "click", "reader_loading", "reader_loading_refresh", "");
            // Downloads the chapter at bookPosition.pageIndex; the reset task is posted on the
            // clicked button after 5000 ms.
            session.requestChapterDownload(bookPosition.pageIndex);
            button.postDelayed(new ReloadResetTask(this), 5000L);
            // Pending what=1 messages on the adapter's handler are removed, so they cannot run
            // after this manual retry.
            host.uiHandler.removeMessages(1);
            // statusCode is reset to -1 before the interval page event is sent.
            ReaderHelper.statusCode = -1;
            ReaderHelper.sendIntervalPageEvent("click");
        }
    }
}
