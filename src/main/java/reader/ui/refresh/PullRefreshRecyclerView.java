/*
 * Wraps a RecyclerView in PullToRefreshBase so the list can be pulled down to refresh but never
 * pulled up to load more. The base obtains the list through createRefreshableView, which builds
 * it, keeps it in recyclerView and sets both pull modes. A pull-down may start only when isAtTop
 * holds. Every scroll change of this container is forwarded to the ScrollListener, with
 * onTopReached sent first when the offset returns from negative to zero.
 */
package reader.ui.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class PullRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public RecyclerView recyclerView;
    public ScrollListener scrollListener;
    /**
     * The listener may be null, in which case both scroll callbacks are skipped.
     */
    public PullRefreshRecyclerView(Context context, ScrollListener scrollListener) {
        super(context);
        this.scrollListener = scrollListener;
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context);
    }

    /**
     * Storing the list through setRefreshableView is what lets isAtTop inspect it; pull-up loading
     * is switched off and pull-down refresh on.
     */
    public RecyclerView createRecyclerView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        setRefreshableView(recyclerView);
        setPullLoadEnabled(false);
        setPullRefreshEnabled(true);
        return recyclerView;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return super.isPullRefreshEnabled();
    }

    @Override
    public boolean isReadyForPullDown() {
        return isAtTop();
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when the previous offset was negative and the new one is within one pixel of
        // zero and larger, e.g. oldt -40 and t 0 with getScrollY() 0; a move from 0 to -1 does not
        // fire.
        if (scrollListener != null && Math.abs(t) <= 1 && oldt < 0) {
            if (oldt < t && Math.abs(getScrollY()) <= 1) {
                scrollListener.onTopReached();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public void setRefreshableView(RecyclerView refreshableView) {
        this.recyclerView = refreshableView;
    }

    /**
     * True when there is no list, no adapter or no items. Otherwise the first visible position
     * must be 0 and the first child's top at least 0, so a top of -5, partly scrolled off, gives
     * false. With a layout manager that is not linear, the position stays 0 and only the child top
     * decides.
     */
    public boolean isAtTop() {
        if (recyclerView == null) {
            return true;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return true;
        }

        int firstVisiblePos = 0;
        RecyclerView.LayoutManager layoutManger = recyclerView.getLayoutManager();
        if (layoutManger instanceof LinearLayoutManager) {
            firstVisiblePos = ((LinearLayoutManager) layoutManger).findFirstVisibleItemPosition();
        }
        int firstItemTop = 0;
        if (recyclerView.getChildCount() > 0) {
            firstItemTop = recyclerView.getChildAt(0).getTop();
        }
        return firstItemTop >= 0 && firstVisiblePos == 0;
    }

    /**
     * Receives the container's scroll offsets, not the inner list's item scrolling.
     */
    public interface ScrollListener {
        void onTopReached();
        void onScrolled(View view, int dx, int dy, int oldDx, int oldDy);
    }
}
