/*
 * Places header views before and footer views after the rows of a wrapped adapter, and translates
 * positions between them: with H headers and N inner items, positions 0 to H-1 are headers, H to
 * H+N-1 map to inner position minus H, and later ones are footers. Header and footer holders are
 * built from the stored views and are never bound. Changes on this adapter reach the wrapped one
 * through DataObserver, and a grid's span lookup is wrapped on attach.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import java.util.List;

import app.shelf.layout.SpanSizeLookupWrapper;
import android.util.SparseArray;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RecyclerView.Adapter wrappedAdapter;
    public SparseArray<View> headerViews = new SparseArray<>();
    public SparseArray<View> footerViews = new SparseArray<>();
    public boolean visible = true;
    /**
     * Registered in the constructor. It overrides only onChanged, so only full-data changes reach
     * the wrapped adapter, not range updates.
     */
    public DataObserver dataObserver = new DataObserver();

    // Passes change notifications of this adapter on to the wrapped adapter
    public class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrappedAdapter != null) {
                wrappedAdapter.notifyDataSetChanged();
            }
        }
    }

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        registerAdapterDataObserver(dataObserver);
    }

    public static SparseArray getHeaderViews(HeaderFooterAdapter headerFooterAdapter) {
        return headerFooterAdapter.headerViews;
    }

    public static SparseArray getFooterViews(HeaderFooterAdapter headerFooterAdapter) {
        return headerFooterAdapter.footerViews;
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 inner items and 1 footer give 8.
        return getHeaderCount() + (footerViews != null ? footerViews.size() : 0) + getInnerItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position) && headerViews != null) {
            // When headers are added through addHeaderViews, their keys run in order from 100000,
            // so position 1 gives 100001.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position) && footerViews != null) {
            // With 2 headers and 5 inner items, position 7 gives footer index 0.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return wrappedAdapter != null ? wrappedAdapter.getItemViewType(position - getHeaderCount()) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) return null;
        // Header and footer keys are checked before the wrapped adapter, so the wrapped adapter's
        // view types must differ from those keys or it would get a header holder.
        if (headerViews != null && headerViews.get(viewType, null) != null) {
            Context context = parent.getContext();
            View vHeaderView = headerViews.get(viewType, null);
            return new NovelViewHolder(context, vHeaderView);
        }
        if (footerViews != null && footerViews.get(viewType, null) != null) {
            Context context = parent.getContext();
            View vFooterView = footerViews.get(viewType, null);
            return new NovelViewHolder(context, vFooterView);
        }
        if (wrappedAdapter != null) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        return new NovelViewHolder(context);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are created complete, so only inner rows are bound, and at their
        // inner position.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return;
        }
        if (wrappedAdapter != null) {
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // With no wrapped adapter, neither the wrapped adapter's attach nor the span lookup is set
        // up.
        if (wrappedAdapter == null) {
            return;
        }
        final AdapterReference adapterReference = new AdapterReference(this);
        if (recyclerView == null || wrappedAdapter == null) {
            return;
        }
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        // Without a grid layout manager, only the wrapped adapter is informed. On a grid, the
        // current span lookup is handed to SpanSizeLookupWrapper together with this adapter's
        // reference.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            GridLayoutManager.SpanSizeLookup original = lm.getSpanSizeLookup();
            lm.setSpanSizeLookup(new SpanSizeLookupWrapper(adapterReference, lm, original));
            lm.setSpanCount(lm.getSpanCount());
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The wrapped adapter is told about every holder, header and footer holders included.
        if (wrappedAdapter != null) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
        if (holder == null) return;
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // headers and footers take the full span
            View itemView = holder.itemView;
            if (itemView != null) {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }
    }

    // position in the wrapped adapter, or -1 for a header or footer
    public int toInnerPosition(int rawPosition) {
        // Example with 2 headers and 5 inner items: raw 4 gives 2, while raw 0 and raw 7 give -1.
        return isHeaderPosition(rawPosition) || isFooterPosition(rawPosition) ? -1 : rawPosition - getHeaderCount();
    }


    public int getHeaderCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    public final boolean isFooterPosition(int position) {
        // Any position at or past H+N counts as a footer, even one beyond getItemCount.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public final int getInnerItemCount() {
        return wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
    }

    public void clearHeaderViews() {
        if (headerViews == null) {
            return;
        }
        // After clearing, new headers get keys from 100000 again.
        headerViews.clear();
    }

    public void addHeaderViews(List<View> views) {
        // The list itself must not be null. Null entries are skipped and use no key.
        for (View v : views) {
            if (v == null) {
                continue;
            }
            if (headerViews == null) {
                headerViews = new SparseArray<>();
            }
            // view type: current header count plus 100000
            headerViews.put(headerViews.size() + 100000, v);
        }
    }
}
