/*
 * Tells the grid how many columns each position spans. It finds header and footer positions
 * through the HeaderFooterAdapter in the AdapterReference and gives them the full row. Every other
 * position goes to the wrapped lookup, with one span as the default.
 */
package app.shelf.layout;

import androidx.recyclerview.widget.GridLayoutManager;

import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.AdapterReference;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base.HeaderFooterAdapter;

/**
 * SpanSizeLookup 装饰器
 * 包装原始 SpanSizeLookup，增加 HeaderFooterAdapter 的 Header/Footer 处理
 */
public final class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
    public SpanSizeLookupWrapper(AdapterReference adapterRef, GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookupBase) {
        this.holder = adapterRef;
        this.gridManager = gridLayoutManager;
        this.fallbackLookup = spanSizeLookupBase;
    }

    @Override
    public int getSpanSize(int position) {
        AdapterReference ref = this.holder;
        GridLayoutManager manager = this.gridManager;
        GridLayoutManager.SpanSizeLookup fallback = this.fallbackLookup;

        // HeaderFooterAdapter 包装层：检查 header/footer 占位视图
        HeaderFooterAdapter adapter = ref.adapter;
        // While the adapter is not visible, every position gets one span and the fallback is never
        // consulted.
        if (adapter.visible) {
            // This holds the position's view type. It is used as the key into the header and
            // footer view maps.
            int innerPosition = adapter.getItemViewType(position);
            // Null maps count as having no headers or footers. A view stored under the view type
            // marks the position as a full-row header or footer.
            if ((HeaderFooterAdapter.getHeaderViews(ref.adapter) != null && HeaderFooterAdapter.getHeaderViews(ref.adapter).get(innerPosition, null) != null)
                    || (HeaderFooterAdapter.getFooterViews(ref.adapter) != null && HeaderFooterAdapter.getFooterViews(ref.adapter).get(innerPosition, null) != null)) {
                // header/footer 占满整行
                return manager.getSpanCount();
            }

            if (fallback != null) {
                // The fallback receives the outer position unchanged.
                return fallback.getSpanSize(position);
            }
        }

        return 1;
    }

    public final AdapterReference holder;
    public final GridLayoutManager gridManager;
    /**
     * May be null. In that case, non-header positions take one span.
     */
    public final GridLayoutManager.SpanSizeLookup fallbackLookup;
}
