/*
 * Connects the buttons of an ErrorPageView to its ErrorViewHolder: chapter-lost and network-lost
 * taps pass the page and position to the holder's listener, retry goes through the listener's
 * reader activity, and return-to-source goes to the current reader activity. Book lost does
 * nothing.
 */
package reader.viewholder;

import app.reader.errorpage.ErrorPageView;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.view.callback.ChapterStateListener;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

public class RetryCallback implements ErrorPageView.ErrorRetryListener {
    public final ErrorViewHolder owner;
    public final ChapterPageState item;
    public final int position;

    public RetryCallback(ErrorViewHolder owner, ChapterPageState item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onRetry() {
        // Any listener that is set is cast to ChapterStateListener. Any other type throws
        // ClassCastException.
        if (owner.listener != null) {
            IxleTiaActivity readerActivity = ((ChapterStateListener) owner.listener).readerView.activity;
            if (readerActivity != null) {
                readerActivity.retryLoad();
            }
        }
    }

    @Override
    public void onNetworkLost() {
        // The listener is read at tap time, so one set after bind is still used; with none set the
        // tap does nothing.
        if (owner.listener != null) {
            owner.listener.onRetry(item, position);
        }
    }

    @Override
    public void onReturnToSource() {
        // Takes the activity from ReaderHelper rather than the listener, so this works with no
        // listener set.
        IxleTiaActivity readerActivity = ReaderHelper.getIxleTiaActivity();
        if (readerActivity != null) {
            readerActivity.returnToSource();
        }
    }

    @Override
    public void onBookLost() {
    }

    @Override
    public void onChapterLost() {
        if (owner.listener != null) {
            owner.listener.onRetry(item, position);
        }
    }
}
