/*
 * Feeds a PullRefreshRecyclerView synthetic touches along the y axis and counts its refresh and
 * top-reached callbacks in fields of the test. A 400 px pull that is let go must ask for exactly
 * one refresh and hold the list one header height down. Ending the refresh must scroll the view
 * back to 0 and report the top once. A 120 px pull must spring back to 0 with no refresh.
 */
package reader.ui.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bookshelf's list refreshes when pulled down from its top: letting go past the header asks for
 * the refresh once, and ending it brings the list back to the top, which the shelf is told about.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshRecyclerViewTest {
    /**
     * JUnit makes a new test instance for each test method, so both counters start at 0 in every
     * test.
     */
    int refreshes;
    int topReached;

    @Test
    public void pullPastTheHeaderRefreshesOnceAndCompletionReturnsToTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        PullRefreshRecyclerView view = new PullRefreshRecyclerView(context, new PullRefreshRecyclerView.ScrollListener() {
            @Override
            public void onTopReached() {
                topReached++;
            }

            @Override
            public void onScrolled(View v, int dx, int dy, int oldDx, int oldDy) {
            }
        });
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshes++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });

        // DOWN at y = 0, moves to 100 and then 400, and UP at 400 make a 400 px pull.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 100);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);

        assertEquals(1, refreshes);
        assertTrue(view.isRefreshing());
        // A negative scrollY shifts the content down; while refreshing it stays exactly one header
        // height down so the header stays in sight.
        assertEquals(-view.headerHeight, view.getScrollY());

        view.onPullDownRefreshComplete(false, null);
        assertFalse(view.isRefreshing());
        assertEquals(0, view.getScrollY());
        // The return to 0 when the refresh ends is what reports onTopReached, once.
        assertEquals(1, topReached);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        Context context = RuntimeEnvironment.getApplication();
        // A null ScrollListener is passed here, so the pull must also work when no one listens for
        // the top.
        PullRefreshRecyclerView view = new PullRefreshRecyclerView(context, null);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshes++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });

        // The pull ends at 120 px, which this test expects to fall short of the distance that
        // triggers a refresh.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_MOVE, 100);
        touch(view, MotionEvent.ACTION_MOVE, 120);
        touch(view, MotionEvent.ACTION_UP, 120);

        assertEquals(0, refreshes);
        assertEquals(0, view.getScrollY());
    }

    /**
     * Each event uses the same down and event time at x = 10. It is recycled after dispatch
     * because MotionEvent.obtain takes instances from a shared pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
