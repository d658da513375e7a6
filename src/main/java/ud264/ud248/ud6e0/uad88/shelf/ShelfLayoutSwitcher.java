/*
 * Switches one RecyclerView between a three-column grid and a single-column list, each served by
 * its own ShelfAdapterWrapper. switchLayout reuses or installs a grid layout manager, creates the
 * target adapter on first use, copies the current items into it and moves the shared header views
 * across. It then sets the adapter and scrolls back to the position that was first visible. The
 * listener fields must be set before an adapter is first created, because they are passed in only
 * at creation.
 */
package ud264.ud248.ud6e0.uad88.shelf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.List;

import ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.ShelfAdapterWrapper;
import app.shelf.callback.ShelfCallbacks;
import app.shelf.grid.GridMixedShelfAdapter;
import app.shelf.layout.SafeGridLayoutManager;
import app.shelf.linear.LinearMixedShelfAdapter;
import app.shelf.decoration.GridSpacingDecoration;
import app.media.ui.ScreenUtils;

/**
 * 负责在 RecyclerView 中使用两种适配器之间切换
 */
public class ShelfLayoutSwitcher {
    /**
     * Created lazily by switchLayout; once created, both adapters live on, and currentAdapter
     * always points at one of them.
     */
    public ShelfAdapterWrapper gridAdapter;
    public ShelfAdapterWrapper listAdapter;
    public ShelfAdapterWrapper currentAdapter;
    public RecyclerView recyclerView;
    public NovelBaseShelfItemView.ItemClickListener itemListener;
    public ShelfCallbacks.ProgressListener itemCallback;
    /**
     * Header views that follow whichever adapter is current; each is detached from its old parent
     * before being re-added.
     */
    public List<View> extraViews;
    public Context context;

    public ShelfLayoutSwitcher(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * A layoutState of 1 selects the grid, and any other value selects the list.
     */
    public void switchLayout(int layoutState) {
        if (recyclerView == null) return;
        boolean isGrid = 1 == layoutState;

        // 1. 检查布局是否需要更新
        if (recyclerView.getLayoutManager() != null && currentAdapter != null) {
            // Nothing to do when a layout manager exists and the requested adapter is already
            // installed.
            if (isGrid && currentAdapter == gridAdapter) return;
            if (!isGrid && currentAdapter == listAdapter) return;
        }

        // 2. 移除旧的布局装饰器
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }

        // 3. 配置 RecyclerView
        if (recyclerView != null) {
            // An existing GridLayoutManager only gets its span count changed (3 for grid, 1 for
            // list); otherwise a new SafeGridLayoutManager is installed.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                ((GridLayoutManager) manager).setSpanCount(isGrid ? 3 : 1);
            } else {
                recyclerView.setLayoutManager(new SafeGridLayoutManager(context, isGrid ? 3 : 1));
            }
        }
        // 4. 添加装饰器
        if (isGrid) {
            // Spacing of 18dp and 10dp, converted to pixels, is used only in grid mode; step 2 has
            // already removed decorations before this.
            recyclerView.addItemDecoration(new GridSpacingDecoration(ScreenUtils.dpToPx(18.0F), ScreenUtils.dpToPx(10.0F)));
        }

        // 5. 记录滚动位置
        int firstVisibleItem = 0;
        // This position is read after the span count change, from the manager now attached.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) layoutManager;
            firstVisibleItem = gm.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            firstVisibleItem = lm.findFirstVisibleItemPosition();
        }

        // 6. 清除现有 child view
        recyclerView.removeAllViews();

        // 7. 获取目标 adapter
        ShelfAdapterWrapper nextAdapter;
        if (isGrid) {
            nextAdapter = gridAdapter;
            // A new adapter gets the click listener and progress callback only here; changing
            // those fields later does not update an adapter that already exists.
            if (nextAdapter == null) {
                gridAdapter = new ShelfAdapterWrapper(new GridMixedShelfAdapter());
                gridAdapter.setItemClickListener(itemListener);
                gridAdapter.setCallback(itemCallback);
                nextAdapter = gridAdapter;
            }
        } else {
            nextAdapter = listAdapter;
            if (nextAdapter == null) {
                listAdapter = new ShelfAdapterWrapper(new LinearMixedShelfAdapter());
                listAdapter.setItemClickListener(itemListener);
                listAdapter.setCallback(itemCallback);
                nextAdapter = listAdapter;
            }
        }
        currentAdapter = nextAdapter;

        // 8. 复制 item 数据
        if (isGrid) {
            // The previous adapter's items are copied into the target, which may be null on first
            // use; the visible flags mark which wrapper is shown.
            gridAdapter.copyFrom(listAdapter);
            if (listAdapter != null) {
                listAdapter.visible = false;
            }
            if (gridAdapter != null) {
                gridAdapter.visible = true;
            }
            currentAdapter = gridAdapter;
        } else {
            listAdapter.copyFrom(gridAdapter);
            if (gridAdapter != null) {
                gridAdapter.visible = false;
            }
            if (listAdapter != null) {
                listAdapter.visible = true;
            }
            currentAdapter = listAdapter;
        }

        // 9. 添加额外视图
        if (extraViews != null) {
            for (View v : extraViews) {
                // A view can have only one parent, so each header is removed from wherever it was
                // attached before being added again.
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(v);
                }
            }
            // Headers are cleared from both adapters so that only the current one holds them.
            if (gridAdapter != null) {
                gridAdapter.clearHeaderViews();
            }
            if (listAdapter != null) {
                listAdapter.clearHeaderViews();
            }
            currentAdapter.addHeaderViews(extraViews);
        }

        // 10. 更新 RecyclerView
        recyclerView.setAdapter(currentAdapter);
        // Runs after setAdapter so the refresh reaches the newly attached adapter.
        currentAdapter.refreshAll(true);

        // 11. 恢复滚动位置
        if (recyclerView.getLayoutManager() != null) {
            // Restores the position recorded in step 5, for example item 12 stays at the top after
            // switching from list to grid.
            recyclerView.scrollToPosition(firstVisibleItem);
        }
    }

    public ShelfAdapterWrapper getCurrentAdapter() {
        return currentAdapter;
    }

}
