package app.reader.view.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.util.ReaderUtils;

/**
 * Tracks the first and last visible adapter positions and reports each position that enters or
 * leaves that range as the list scrolls.
 */
public abstract class WipeScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Index 0 holds the first visible position and index 1 the last; both stay 0 if the
     * constructor gets no view or layout manager.
     */
    public int visibleRange[] = new int[2];
    public boolean pendingWipe;

    public WipeScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        visibleRange[0] = ReaderUtils.findFirstVisiblePosition(layoutManager);
        visibleRange[1] = ReaderUtils.findLastVisiblePosition(layoutManager);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateVisibleRange(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A caller can set pendingWipe to force one recompute on the next scroll callback without
        // waiting for idle; it is cleared first so it fires once.
        if (pendingWipe) {
            pendingWipe = false;
            updateVisibleRange(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    public abstract void onViewShown(int position, View view, int state);
    public abstract void onViewHidden(int position, View view, int state);

    /**
     * Each end of the range is compared on its own. Example: old 3..7, new 5..9 hides 3 and 4,
     * then shows 8 and 9.
     */
    public final void updateVisibleRange(RecyclerView recyclerView, int state) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int newFirstVisible = ReaderUtils.findFirstVisiblePosition(layoutManager);
        int newLastVisible = ReaderUtils.findLastVisiblePosition(layoutManager);
        int oldFirstVisible = visibleRange[0];
        int oldLastVisible = visibleRange[1];

        // Stored before the callbacks run, so a callback reading visibleRange already sees the new
        // range.
        visibleRange[0] = newFirstVisible;
        visibleRange[1] = newLastVisible;

        int diffFirst = newFirstVisible - oldFirstVisible;
        int diffLast = newLastVisible - oldLastVisible;

        // Loop starts are clamped to 0 so no negative position reaches the callbacks.
        if (diffFirst > 0) {
            // wipe up, visible region moves from top to bottom, case like wiping content up from the bottom of the screen
            // hide items with positionId >= oldFirstVisible && positionId < newFirstVisible
            for (int i = Math.max(0, oldFirstVisible); i < newFirstVisible; i++) {
                "wipe up, visible region moves from top to bottom, view hide pos:".concat(String.valueOf(i));
                onViewHidden(i, layoutManager.findViewByPosition(i), state);
            }
        }

        if (diffLast > 0) {
            // wipe up, visible region moves from top to bottom, case like wiping content up from the bottom of the screen
            // show items with positionId > oldLastVisible && positionId <= newLastVisible
            for (int i = Math.max(0, oldLastVisible + 1); i <= newLastVisible; i++) {
                "wipe up, visible region moves from top to bottom, view show pos:".concat(String.valueOf(i));
                onViewShown(i, layoutManager.findViewByPosition(i),state);
            }
        }

        if (diffFirst < 0) {
            // wipe down, visible region moves from bottom to top, case like wiping content down at the top of the screen
            // show items with positionId < oldFirstVisible, positionId >= newFirstVisible
            for (int i = Math.max(0, newFirstVisible); i < oldFirstVisible; i++) {
                "wipe down, visible region moves from bottom to top,view show pos:".concat(String.valueOf(i));
                onViewShown(i, layoutManager.findViewByPosition(i), state);
            }
        }

        if (diffLast < 0) {
            // wipe down, visible region moves from bottom to top, case like wiping content down at the top of the screen
            // hide items with positionId > newLastVisible && positionId <= oldLastVisible
            for (int i = Math.max(0, newLastVisible) + 1; i <= oldLastVisible; i++) {
                "wipe down, visible region moves from bottom to top, view hide pos:".concat(String.valueOf(i));
                onViewHidden(i, layoutManager.findViewByPosition(i), state);
            }
        }
    }
}
