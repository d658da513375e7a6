/*
 * Connects the download list activity to DownloadListAdapter as its AdapterCallback; this class
 * only stores the activity.
 */
package app.novel.download.listeners;

import app.novel.download.adapter.DownloadListAdapter;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadListCallbackAdapter implements DownloadListAdapter.AdapterCallback {
    public DownloadListCallbackAdapter(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public final NovelDownloadListActivity activity;
}
