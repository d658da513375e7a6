package app.reader.autoscroll;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.page2.ReaderPresenter;
import app.reader.core.api.ReaderController;

/**
 * Reload countdown handler. Each tick updates the reload button text with the
 * remaining count and ticks again after one second; at zero it requests the
 * current chapter again and refreshes the adapter.
 */
public class ReloadHandler extends Handler {
    /**
     * Weak, so a pending delayed tick does not keep the adapter alive; once it is collected, the
     * ticks stop.
     */
    public WeakReference<PageListAdapter> holderRef;

    public ReloadHandler(PageListAdapter holder) {
        this.holderRef = new WeakReference<>(holder);
    }

    @Override
    public void handleMessage(Message msg) {
        if (holderRef == null) return;
        PageListAdapter holder = holderRef.get();
        if (holder == null) return;
        // Only message 1 drives the countdown; other messages go to the default handler.
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }

        if (holder.currentEmptyView != null) {
            // The empty view must contain empty_btn_reload as a TextView, or setText throws.
            TextView btn = (TextView) holder.currentEmptyView.findViewById(R.id.empty_btn_reload);
            String text = ReaderHelper.pendingTitle;
            // Formatted only when the title contains %s; negative counts show as 0. For example,
            // "Retry (%s)" with a count of 3 gives "Retry (3)".
            if (!TextUtils.isEmpty(text) && text.contains("%s")) {
                int codeRemaining = ReaderHelper.statusCode;
                text = String.format(text, codeRemaining > 0 ? codeRemaining : 0);
            }
            btn.setText(text);
        }

        int remaining = ReaderHelper.statusCode;

        // Dropping queued ticks first keeps a single countdown running.
        holder.uiHandler.removeMessages(1);

        // The text shows the count before the decrement: starting at 3, it shows 3, 2, 1, 0, and
        // the reload runs on the tick that shows 0.
        if (remaining > 0) {
            // Still counting down: tick again in one second.
            holder.uiHandler.sendEmptyMessageDelayed(1, 1000);
            remaining--;
            ReaderHelper.statusCode = remaining;
            return;
        }

        // Countdown finished: request the current chapter again.
        ReaderPresenter reader = (ReaderPresenter) ReaderController.instance;
        ChapterPageState info = holder.getItem(holder.currentPosition);

        if (reader != null && info != null) {
            reader.requestChapterDownload(info.pageIndex);
        }

        // With the empty view cleared, later ticks skip the button text.
        holder.currentEmptyView = null;
        holder.refreshView();

        ReaderHelper.statusCode = 0;
    }
}
