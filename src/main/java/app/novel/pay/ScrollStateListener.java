/*
 * Keeps the ListViewScrollManager's scrolling flag in step with the list's scroll state; onScroll
 * positions are ignored.
 */
package app.novel.pay;

import android.widget.AbsListView;

public class ScrollStateListener implements AbsListView.OnScrollListener {

    public final ListViewScrollManager remove;

    public ScrollStateListener(ListViewScrollManager listViewScrollManager) {
        this.remove = listViewScrollManager;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Touch scroll and fling both count as scrolling, idle does not. Other
     * values leave the flag unchanged.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A fling sets the flag to true, and it stays true until the list reports idle, even
        // across a later touch scroll.
        if (scrollState != SCROLL_STATE_IDLE) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                ListViewScrollManager.setScrolling(this.remove, true);
                return;
            }
            return;
        }
        ListViewScrollManager.setScrolling(this.remove, false);
    }
}
