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
     * 0 is SCROLL_STATE_IDLE, while 1 (touch scroll) and 2 (fling) both count as scrolling. Other
     * values leave the flag unchanged.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState != 0) {
            if (scrollState == 1 || scrollState == 2) {
                ListViewScrollManager.setScrolling(this.remove, true);
                return;
            }
            return;
        }
        ListViewScrollManager.setScrolling(this.remove, false);
    }
}
