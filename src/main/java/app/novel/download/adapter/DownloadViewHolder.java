/*
 * Row holder whose view is the container of a ListCell, with a factory that maps the adapter's
 * view type to a cell class and its layout.
 */
package app.novel.download.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.download.list.cell.ChapterCell;
import app.novel.download.list.cell.EmptyCell;
import app.novel.download.list.cell.IntervalCell;
import app.novel.download.list.cell.ListCell;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

public class DownloadViewHolder extends RecyclerView.ViewHolder {

    public ListCell item;

    public DownloadViewHolder(ListCell item) {
        super(item.container);
        this.item = item;
    }

    public static DownloadViewHolder create(NovelDownloadListActivity context,
                                            DownloadListAdapter controller,
                                            LayoutInflater inflater, ViewGroup root, int viewType) {
        // View type 1 builds an interval row, 2 a chapter row and 3 the bottom empty row.
        switch (viewType) {
            case 1:
                return new DownloadViewHolder(new IntervalCell(
                        context, controller, root, inflater, R.layout.novel_download_interval_item));
            case 3:
                return new DownloadViewHolder(new EmptyCell(
                        context, controller, root, inflater, R.layout.novel_download_bottom_empty_item));
            case 2:
                return new DownloadViewHolder(new ChapterCell(
                        context, controller, root, inflater, R.layout.novel_download_chapter_item));
        }
        // Any other view type returns null, so the adapter must report only these three types.
        return null;
    }
}
