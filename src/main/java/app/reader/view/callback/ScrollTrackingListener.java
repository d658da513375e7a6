/*
 * Keeps running vertical scroll totals for subclasses, with upward and downward movement counted
 * separately.
 */
package app.reader.view.callback;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollTrackingListener extends RecyclerView.OnScrollListener {
    public int scrollUp = 0;
    public int scrollDown = 0;
    public int pendingScroll = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            return;
        }
        // 向上滚动时累计并清零向下距离，向下滚动时只累计向下距离
        if (dy <= 0) {
            this.scrollUp += dy;
            this.scrollDown = 0;
            return;
        }
        this.scrollDown += dy;
    }
}
