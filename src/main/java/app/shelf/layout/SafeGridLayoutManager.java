/*
 * Runs GridLayoutManager's normal layout pass, but logs and swallows any IndexOutOfBoundsException
 * thrown during it. Exceptions of every other type still propagate.
 */
package app.shelf.layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.discovery.ui.NovelLog;

/**
 * 安全的 GridLayoutManager
 * <p>
 * 重写 onLayoutChildren() 方法添加 try-catch 保护，捕获布局时抛出的
 * IndexOutOfBoundsException 并记录日志，避免崩溃。
 */
public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                  RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            NovelLog.logErrorThrowable("error", e);
        }
    }
}
