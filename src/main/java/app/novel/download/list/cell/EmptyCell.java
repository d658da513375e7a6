/*
 * Supplies a list row with no data: it inflates its layout through ListCell and does nothing in
 * bind.
 */
package app.novel.download.list.cell;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.novel.download.adapter.DownloadListAdapter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class EmptyCell extends ListCell {
    public EmptyCell(NovelDownloadListActivity activity, DownloadListAdapter callback, ViewGroup parentView, LayoutInflater layoutInflater, int layoutId) {
        super(activity, callback, parentView, layoutId, layoutInflater);
    }

    /**
     * Has no fields to fill, so every entry, including null, is ignored.
     */
    @Override
    public void bind(int position, DownloadEntry entry) {

    }
}
