/*
 * Base for every download-list row: it keeps the activity and the adapter callback and inflates
 * the row's layout once, in the constructor. Subclasses fill their view fields from container and
 * draw an entry in bind.
 */
package app.novel.download.list.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.novel.download.adapter.DownloadListAdapter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public abstract class ListCell {
    public NovelDownloadListActivity activity;
    public DownloadListAdapter callback;
    /**
     * Set before any subclass field initializer runs, which is why subclasses can look up their
     * child views in field declarations.
     */
    public final ViewGroup container;

    public abstract void bind(int position, DownloadEntry downloadEntry);

    public ListCell(NovelDownloadListActivity activity2, DownloadListAdapter callback2, ViewGroup parentView, int resource, LayoutInflater layoutInflater) {
        this.activity = activity2;
        this.callback = callback2;
        // attachToRoot is false, so the parent only supplies layout parameters. The list is
        // responsible for adding the view.
        this.container = (ViewGroup) layoutInflater.inflate(resource, parentView, false);
    }
}
