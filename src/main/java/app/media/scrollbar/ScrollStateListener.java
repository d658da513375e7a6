/*
 * On each scroll, recomputes whether the content overflows the view and the thumb's offset ratio.
 * It then hides or shows the scrollbar through setState.
 */
package app.media.scrollbar;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final FastScrollerDecoration scrollBar;

    public ScrollStateListener(FastScrollerDecoration scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        float verOffset = recyclerView.computeVerticalScrollOffset();
        int verRange = scrollBar.recyclerView.computeVerticalScrollRange();
        int recyclerHeight = scrollBar.recyclerHeight;
        // Overflow is recomputed only after onDrawOver has recorded a height. Before that, the
        // previous flag stays.
        if (recyclerHeight > 0) {
            boolean isShow = (verRange - recyclerHeight > 0);
            scrollBar.scrollbarVisible = isShow;
        }
        boolean isShow = scrollBar.scrollbarVisible;
        if (!isShow) {
            if (scrollBar.state != 0) {
                scrollBar.setState(0);
            }
        } else {
            if (scrollBar.scrollbarVisible) {
                // The ratio is the offset over the scrollable distance. For example, offset 1200
                // with range 5000 and height 1000 gives 0.3.
                int denominator = verRange - recyclerHeight;
                if (denominator != 0) {
                    scrollBar.verticalOffsetRatio = verOffset / denominator;
                }
            }
            // While dragging, the state stays at 2, so scrolling caused by the drag does not end
            // it.
            if (scrollBar.state == 0 || scrollBar.state == 1) {
                scrollBar.setState(1);
            }
        }
    }
}
