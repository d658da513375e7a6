/*
 * Sets each grid cell's top and side offsets so that cells spread evenly across the RecyclerView's
 * width, with a fixed margin at both outer edges. RecyclerView calls getItemOffsets for each
 * child. The method maps the position through ShelfAdapterWrapper when that adapter is installed
 * and takes the column as the position modulo the span count. It then measures the child at its
 * natural size and splits the leftover width into one gap per column. Layouts other than
 * GridLayoutManager get no offsets.
 */
package app.shelf.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.ShelfAdapterWrapper;

/**
 * 网格布局边缘间距装饰器
 * <p>
 * 自定义 RecyclerView 装饰器，提供网格项目的顶部与水平间距，兼容 ShelfAdapterWrapper
 */
public class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel offset added above every item, the first row included.
     */
    public int topSpacing;
    /**
     * Pixel offset between the outer edge and the first or last column.
     */
    public int sideSpacing;

    public GridEdgeSpacingDecoration(int topSpacing, int sideSpacing) {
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
        // parent.getChildAdapterPosition(view) gives the adapter position. Under ShelfAdapterWrapper it is mapped to the
        // inner position, and a negative result gets no offsets.
        int position = parent.getChildAdapterPosition(view);

        // 处理 ShelfAdapterWrapper 包装
        if (adapter instanceof ShelfAdapterWrapper) {
            position = ((ShelfAdapterWrapper) adapter).toInnerPosition(position);
        }

        if (position < 0) {
            return;
        }

        // This column index matches the layout only while every item takes exactly one span. With
        // a span count of 1, every item falls into the first branch.
        int itemSpanIndex = position % spanCount;
        int itemRightSpacingPx;

        int availableWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // UNSPECIFIED specs give the child's natural width, not the width the grid assigns it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // For example, a width of 1000 and a child width of 300 with 3 spans give a gap of (1000 -
        // 900) / 3 = 33. With sideSpacing 10, column 0 gets 10 left and 23 right, the middle
        // column gets 16 on each side, and the last column gets 23 left and 10 right.
        int itemGapPx = (availableWidth - view.getMeasuredWidth() * spanCount) / spanCount;

        rect.top = topSpacing;
        if (itemSpanIndex == 0) {
            rect.left = sideSpacing;
            itemRightSpacingPx = itemGapPx - sideSpacing;
        } else if (itemSpanIndex == spanCount - 1) {
            rect.right = sideSpacing;
            rect.left = itemGapPx - sideSpacing;
            // Returns early so that the right offset set just above is not overwritten.
            return;
        } else {
            itemRightSpacingPx = itemGapPx / 2;
            rect.left = itemRightSpacingPx;
        }

        rect.right = itemRightSpacingPx;
    }
}
