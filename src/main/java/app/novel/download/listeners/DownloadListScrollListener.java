/*
 * RecyclerView scroll listener that keeps the download list header in step with scrolling. Each
 * scroll moves the header, and each scroll-state change caches its height.
 */
package app.novel.download.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadListScrollListener extends RecyclerView.OnScrollListener {

    public final NovelDownloadListActivity activity;

    public DownloadListScrollListener(NovelDownloadListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        activity.updateHeaderPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The height is refreshed on each state change, not on each scroll delta.
        this.activity.mHeaderHeight = this.activity.mHeaderItem.getHeight();
    }
}
