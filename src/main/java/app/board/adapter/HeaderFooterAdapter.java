/*
 * Lays out an optional header row at position 0 and an optional footer row at the last position,
 * with the list items in between. The header and footer counts are each 0 or 1, set by
 * setHeaderLayout and setFooterLayout. Every position-to-item lookup subtracts headerCount. Rows
 * are tagged with their position at bind time, and onClick turns that tag back into an item.
 */
package app.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.board.spot.R;
import com.pribeza.board.v_x_b.widget.NewsHeaderView;

import java.util.List;

import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.ViewHolder;

public abstract class HeaderFooterAdapter<T> extends BaseListAdapter<T> {
    public int headerCount, footerCount;

    public @LayoutRes
    int headerLayoutRes, footerLayoutRes;
    public static final int viewTypeFooter = 1;
    public static final int viewTypeItem = 2;
    public static final int viewTypeHeader = 3;

    public HeaderFooterAdapter(Context context, int itemLayoutRes, List<T> items) {
        super(context, itemLayoutRes, items);
    }

    @Override
    public int getItemCount() {
        int rowCount = 0;
        // With a null or empty list the count is 0, so the header and footer are not shown either.
        // With a header, a footer and 5 items the count is 7.
        if (items != null && items.size() != 0) {
            rowCount += headerCount;
            rowCount += footerCount;
            rowCount += items.size();
        }
        return rowCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeItem;
        if (position == 0 && headerCount > 0) {
            viewType = viewTypeHeader;
        } else if (position != 0 && footerCount > 0 && getItemCount() - 1 == position) {
            viewType = viewTypeFooter;
        }
        return viewType;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Clicks on the header or footer are dropped. For example, with a header and 5 items,
        // position 0 gives index -1 and position 6 gives index 5, and both fail the check.
        if (position - headerCount < items.size() && position >= 0 && position - headerCount >= 0) {
            if (listener != null) {
                // Listeners get the adapter position, not the item index.
                listener.onItemClicked(position, items.get(position - headerCount));
            }
            if (readerController != null) {
                readerController.onItemClick(v, position, items.get(position - headerCount));
            }

        }
    }

    /**
     * This only stores the layout and count, so call it before the rows are laid out. Calling it
     * again still leaves the count at 1.
     */
    public void setHeaderLayout(int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
        this.headerCount = 1;
    }

    public void setFooterLayout(int footerLayoutRes) {
        this.footerLayoutRes = footerLayoutRes;
        this.footerCount = 1;
    }

    public void prependItems(List<T> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeFooter:
                viewHolder = ViewHolder.create(context, parent, footerLayoutRes);
                break;
            case viewTypeItem:
                viewHolder = ViewHolder.create(context, parent, itemLayoutRes);
                // Only item rows go through setupViewHolder. Header and footer holders skip it.
                setupViewHolder(viewHolder);
                break;
            case viewTypeHeader:
                viewHolder = ViewHolder.create(context, parent, headerLayoutRes);
                break;
        }
        return viewHolder;
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
        if (items != null && !items.isEmpty()) {
            // The inserted range starts after the header and the old items. For example, with a
            // header, 5 old items and 3 new ones, the range starts at 1 + 8 - 3 = 6 and covers 3
            // rows.
            notifyItemRangeInserted(headerCount + this.items.size() - items.size(), items.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is reset on every bind, so a recycled row always reports its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (holder.getItemViewType() == viewTypeItem) {
            convert(holder, items.get(position - headerCount));
        } else if (holder.getItemViewType() == viewTypeHeader) {
            // The header layout must contain news_header_view, which is refreshed on every bind.
            NewsHeaderView newsHeaderView = (NewsHeaderView) holder.getView(R.id.news_header_view);
            newsHeaderView.refresh();
        }
    }
}
