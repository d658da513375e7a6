/*
 * Scrolls the controller's list to a stored position unless that position is already the first
 * visible one. Without a presenter, or when voice is not active, it jumps there at once; while
 * voice is active, it scrolls there smoothly.
 */
package app.reader.autoscroll;

import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;

public class VoiceItem implements Runnable {
    public final ShiftPageViewController pager;
    public final int position;

    public VoiceItem(ShiftPageViewController controller, int index) {
        this.pager = controller;
        this.position = index;
    }

    @Override
    public void run() {
        // The presenter is looked up on each run and may be null.
        ReaderPresenter presenter = ReaderHelper.getReaderController();
        if (this.pager.listView == null) {
            return;
        }
        if (this.position != this.pager.listView.getFirstVisiblePosition()) {
            if (presenter == null || !presenter.isVoiceActive()) {
                this.pager.listView.setSelection(this.position);
            } else {
                this.pager.listView.smoothScrollToPosition(this.position);
            }
        }
    }
}
