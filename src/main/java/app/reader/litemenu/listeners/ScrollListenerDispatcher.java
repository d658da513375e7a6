/*
 * Keeps scroll listeners in a SparseArray keyed by id and, on first registration, installs a
 * DispatchingScrollListener built around this dispatcher on the list. The map and that listener
 * are created lazily; registration is a no-op when the list is null.
 */
package app.reader.litemenu.listeners;

import android.util.SparseArray;
import android.widget.AbsListView;

/**
 * Keeps scroll listeners by key and installs one shared scroll listener on the list.
 */
public class ScrollListenerDispatcher {

    public AbsListView listView;
    public AbsListView.OnScrollListener scrollListener;
    public SparseArray<AbsListView.OnScrollListener> listeners;

    public ScrollListenerDispatcher(AbsListView view) {
        this.listView = view;
    }

    public void registerScrollListener(int id, AbsListView.OnScrollListener listener) {
        if (listView == null) {
            return;
        }
        if (listeners == null) {
            listeners = new SparseArray<>();
        }
        // The shared listener is created and installed only once; setOnScrollListener replaces any
        // listener the list already had.
        if (scrollListener == null) {
            scrollListener = new DispatchingScrollListener(this);
            listView.setOnScrollListener(scrollListener);
        }
        // Registering again with the same id replaces the earlier listener.
        listeners.put(id, listener);
    }
}
