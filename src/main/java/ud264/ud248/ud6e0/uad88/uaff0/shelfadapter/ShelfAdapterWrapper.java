/*
 * Forwards shelf operations to one ShelfBookAdapter, which is also the parent's wrapped adapter,
 * so header and footer positions sit around its rows while the book data lives only in it. Each
 * forwarding method does nothing when the delegate is null.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import app.novel.discovery.ui.NovelBookShelfItem;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.HeaderFooterAdapter;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.ShelfBookAdapter;
import app.shelf.callback.ShelfCallbacks;

public class ShelfAdapterWrapper extends HeaderFooterAdapter {

    public ShelfBookAdapter delegate;

    public ShelfAdapterWrapper(ShelfBookAdapter adapter) {
        super(adapter);
        this.delegate = adapter;
    }

    /**
     * Skips quietly when either side lacks a delegate, because ShelfBookAdapter.copyFrom
     * dereferences its argument.
     */
    public void copyFrom(ShelfAdapterWrapper other) {
        if (other == null || other.delegate == null) return;
        if (this.delegate != null) {
            this.delegate.copyFrom(other.delegate);
        }
    }
    /**
     * Runs the same steps as ShelfBookAdapter.reload, then calls notifyDataSetChanged() on this wrapper as well.
     */
    public void refreshAll(boolean items) {
        if (delegate != null) {
            delegate.getItems();
            delegate.preloadFirstBook();
            delegate.notifyController(items);
            delegate.notifyDataSetChanged();
        }
        // This also reaches the delegate a second time through the parent's DataObserver.
        notifyDataSetChanged();
    }

    /**
     * The delegate regroups its rows but sends no change notification, so call refreshAll after
     * this.
     */
    public void setItems(List<NovelBookShelfItem> items) {
        if (delegate != null) {
            delegate.setItems(items);
        }
    }

    public void setItemClickListener(NovelBaseShelfItemView.ItemClickListener l) {
        if (delegate != null) {
            delegate.itemClickListener2 = l;
        }
    }

    public List<NovelBookShelfItem> getItems() {
        // Returns the delegate's live book list, not the grouped rows.
        return delegate != null ? delegate.books : null;
    }

    public void setCallback(ShelfCallbacks.ProgressListener cb) {
        if (delegate != null) {
            delegate.callback = cb;
        }
    }
}
