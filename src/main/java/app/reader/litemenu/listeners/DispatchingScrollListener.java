/*
 * Fans out each list scroll callback to every non-null listener held in the host dispatcher's
 * sparse array, visiting entries in ascending key order. The host is read on each call, so
 * listeners added or removed there take effect on the next scroll event without touching this
 * object.
 */
package app.reader.litemenu.listeners;

import android.util.SparseArray;
import android.widget.AbsListView;

public class DispatchingScrollListener implements AbsListView.OnScrollListener {
    public final ScrollListenerDispatcher host;

    public DispatchingScrollListener(ScrollListenerDispatcher scrollListenerDispatcher) {
        this.host = scrollListenerDispatcher;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        SparseArray<AbsListView.OnScrollListener> array = this.host.listeners;
        if (array != null && array.size() > 0) {
            // Size and entries are re-read from the host on each pass; keyAt walks slots by index
            // and get looks the listener up again by its key.
            for (int i = 0; i < this.host.listeners.size(); i++) {
                int key = this.host.listeners.keyAt(i);
                AbsListView.OnScrollListener listener = this.host.listeners.get(key);
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        SparseArray<AbsListView.OnScrollListener> array = this.host.listeners;
        if (array != null && array.size() > 0) {
            // Same walk as onScroll, forwarding the scroll state change instead of positions.
            for (int i = 0; i < this.host.listeners.size(); i++) {
                int key = this.host.listeners.keyAt(i);
                AbsListView.OnScrollListener listener = this.host.listeners.get(key);
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }
}
