/*
 * Applies a finished chapter load to the reader view on the main thread. It fails with code -4
 * when the list is gone. Otherwise it notifies the activity, fills the adapter and moves to the
 * resolved position. It then updates the tracked items, reports success and signals that loading
 * finished.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

import app.reader.menu2.ReaderHelper;

import java.util.List;

public class ChapterLoadTask implements Runnable {
    public final IxleTiaView.LoadTask loadTask;
    public final List chapters;

    public ChapterLoadTask(IxleTiaView.LoadTask loadTask, List chapters) {
        this.loadTask = loadTask;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        if (loadTask.view.recyclerView == null) {
            if (loadTask.callback != null) {
                loadTask.callback.onFailure(-4, "recyclerView is null");
                // Updating the current item here happens only when a callback exists.
                if (loadTask.view.trackCurrentItem) {
                    loadTask.view.updateCurrentItem();
                }
            }
            return;
        }
        IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
        if (activity != null) {
            activity.onContentLoaded();
        }

        // 仅当前后位置相邻且 mode 不为 1 或 4 时追加，否则替换整个列表
        boolean isContinuousMove = Math.abs(loadTask.prevIndex - loadTask.pageIndex) <= 1;

        if (isContinuousMove && loadTask.mode != 1 && loadTask.mode != 4) {
            loadTask.view.pageAdapter.replaceItems(chapters);
        } else {
            loadTask.view.pageAdapter.replaceAll(chapters);
        }

        int targetRealIndex = IxleTiaView.resolvePosition(loadTask.view, loadTask.pageIndex, loadTask.forward);

        loadTask.view.moveToPosition(targetRealIndex);

        if (loadTask.view.trackCurrentItem) {
            // The old current item is saved before it is overwritten, so previousItem holds the
            // item shown before this load.
            loadTask.view.previousItem = loadTask.view.currentItem;
            loadTask.view.currentItem = loadTask.view.pageAdapter.getItemAt(targetRealIndex);
        }

        if (loadTask.callback != null) {
            loadTask.callback.onSuccess(loadTask.pageIndex, targetRealIndex);
        }
        // Runs last, after the callback has seen the success.
        loadTask.view.onLoadFinished();
    }
}
