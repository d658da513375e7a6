/*
 * Sets grid cell offsets like the edge-spacing variant, and also pulls the first row up by 9dp.
 * RecyclerView calls getItemOffsets per child. The method maps the position through
 * ShelfAdapterWrapper when present, then derives the column and row from the span count. It
 * measures the child unconstrained to find the spare width per column, and splits that width so
 * the outer columns keep sideSpacing at the screen edges.
 */
package app.shelf.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ui.ScreenUtils;
import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.ShelfAdapterWrapper;

/**
 * 网格布局间距装饰器
 * <p>
 * 在 ShelfAdapterWrapper 适配器中应用网格布局的间距，首行顶部间距减少 9dp
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel offset above each item. For the first row it is reduced by 9dp.
     */
    public int topSpacing;
    public int sideSpacing;

    public GridSpacingDecoration(int topSpacing, int sideSpacing) {
        this.topSpacing = topSpacing;
        this.sideSpacing = sideSpacing;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect rect,
                  View view,
                  RecyclerView parent,
                  RecyclerView.State state) {
        if (parent == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);

        // 处理 ShelfAdapterWrapper 包装
        if (adapter instanceof ShelfAdapterWrapper) {
            position = ((ShelfAdapterWrapper) adapter).toInnerPosition(position);
        }

        if (position < 0) {
            return;
        }

        int itemSpanIndex = position % spanCount;
        // Row 0 holds positions 0 to spanCount - 1. For example, with 3 spans, position 4 is row
        // 1, column 1.
        int itemSpanRowIndex = position / spanCount;
        int itemRightSpacingPx;
        int itemTopSpacingPx;

        int availableWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The child is measured at its natural width. Each column's share of the leftover width is
        // then (available - childWidth * spanCount) / spanCount.
        int itemGapPx = (availableWidth - view.getMeasuredWidth() * spanCount) / spanCount;

        if (itemSpanRowIndex <= 0) {
            view.getContext();
            // If 9dp converts to 27px and topSpacing is 40, the first row gets 13px. A topSpacing
            // below 9dp yields a negative top, which draws the row upward over the space above it.
            itemTopSpacingPx = topSpacing - ScreenUtils.dpToPx(9.0F);
        } else {
            itemTopSpacingPx = topSpacing;
        }
        rect.top = itemTopSpacingPx;
        if (itemSpanIndex == 0) {
            rect.left = sideSpacing;
            itemRightSpacingPx = itemGapPx - sideSpacing;
        } else if (itemSpanIndex == spanCount - 1) {
            rect.right = sideSpacing;
            rect.left = itemGapPx - sideSpacing;
            // Returns early so that rect.right keeps sideSpacing for the last column.
            return;
        } else {
            itemRightSpacingPx = itemGapPx / 2;
            rect.left = itemRightSpacingPx;
        }

        rect.right = itemRightSpacingPx;
    }
}
