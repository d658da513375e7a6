/*
 * Asks the reader manager's notifier to fetch the top legal notice for the current book. It does
 * this unless view U of the owning FBReader is visible, or the settings guide bubble exists but
 * cannot show yet.
 */
package reader.ui.action;

import android.view.View;

import app.reader.menu2.BubbleTip;
import app.reader.clipboard.DanmuGuide;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import shell.app.reader.manager.ReaderNotifier;

import org.geometerplus.android.fbreader.FBReader$m;

public class LegalNoticeRunnable implements Runnable {
    public final FBReader$m owner;

    public LegalNoticeRunnable(FBReader$m owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        View view = this.owner.this$0.U;
        // Nothing is requested while view U is showing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        // A guide bubble that may not show yet blocks the notice request.
        BubbleTip bubbleTip = DanmuGuide.getInstance().settingGuideBubble;
        if (bubbleTip != null && !bubbleTip.canShow()) {
            return;
        }
        // Nothing is sent when the notifier or the owner's BookInfo s is null; the book's
        // topNotice is sent as the payload.
        ReaderNotifier notifier = ReaderManager.getInstance(this.owner.this$0.getApplicationContext()).notifier;
        if (notifier != null) {
            BookInfo bookInfo = this.owner.this$0.s;
            if (bookInfo != null) {
                notifier.send("NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE", bookInfo.topNotice);
            }
        }
    }
}
