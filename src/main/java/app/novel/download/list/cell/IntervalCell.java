/*
 * Shows a group header for a range of chapters in the download list, with a range title, an expand
 * arrow and a group check icon. bind stores the DownloadGroup, writes the row position into it and
 * redraws. CellCheckClickListener uses that index to collapse or scroll the list, and
 * CellLeftIconClickListener calls the static toggleCheck.
 */
package app.novel.download.list.cell;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import novel.shared.reader.download.view.list.status.CheckStatus;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.novel.download.adapter.DownloadListAdapter;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

import java.util.ArrayList;

public class IntervalCell extends ListCell {
    public ViewGroup container2 = ((ViewGroup) this.container.findViewById(R.id.novel_download_interval_cell_container));
    public View dividerView = this.container.findViewById(R.id.novel_download_interval_cell__dividing_line);
    public ImageView leftIcon = ((ImageView) this.container.findViewById(R.id.left_icon));
    public DownloadGroup item;
    public ImageView rightIcon = ((ImageView) this.container.findViewById(R.id.right_icon));
    public TextView titleView = ((TextView) this.container.findViewById(R.id.title_content));

    public IntervalCell(NovelDownloadListActivity activity, DownloadListAdapter callback, ViewGroup parentView, LayoutInflater layoutInflater, int layoutId) {
        super(activity, callback, parentView, layoutId, layoutInflater);
    }

    @Override
    public void bind(int position, DownloadEntry downloadEntry) {
        if (downloadEntry == null) {
            return;
        }
        this.item = (DownloadGroup) downloadEntry;
        // The position is stored on the model because the click listener passes group.index to the
        // adapter, not the cell's own position.
        this.item.index = position;
        updateTitle();
        applyColors();
        this.container2.setOnClickListener(new CellCheckClickListener(this));
        this.leftIcon.setOnClickListener(new CellLeftIconClickListener(this));
    }

    public final void updateTitle() {
        Drawable drawable;
        String format;
        ArrayList<DownloadItem> arrayList = this.item.items;
        // The range comes from the first and last items in the group, and positions are shown
        // 1-based. For example, positions 0 to 49 give 1 and 50 in the duration string, and a
        // single item at 7 uses the chapter title string with 8. An empty or null list, or a null
        // end item, leaves the previous title text.
        if (arrayList != null && arrayList.size() > 0) {
            DownloadItem downloadItem = arrayList.get(0);
            DownloadItem downloadItem2 = arrayList.get(arrayList.size() - 1);
            if (!(downloadItem == null || downloadItem2 == null)) {
                int firstPosition = downloadItem.position;
                int lastPosition = downloadItem2.position;
                if (firstPosition == lastPosition) {
                    format = String.format(this.activity.getResources().getString(R.string.novel_download_list_chapter_cell_title), new Object[]{Integer.valueOf(firstPosition + 1)});
                } else {
                    format = String.format(this.activity.getResources().getString(R.string.novel_download_list_interval_cell_duration), new Object[]{Integer.valueOf(firstPosition + 1), Integer.valueOf(lastPosition + 1)});
                }
                this.titleView.setText(format);
            }
        }
        ImageView imageView = this.rightIcon;
        // The arrow follows the expanded flag, which CellCheckClickListener changes before it
        // calls the adapter.
        if (this.item.expanded) {
            drawable = NovelAdUtils.getDrawableById(R.drawable.novel_download_chapter_list_open);
        } else {
            drawable = NovelAdUtils.getDrawableById(R.drawable.novel_download_chapter_list_close);
        }
        imageView.setImageDrawable(drawable);
        updateLeftIcon();
    }

    public final void applyColors() {
        this.dividerView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
        this.container2.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC18));
        this.titleView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
    }

    /**
     * Unlike ChapterCell, this also handles a partly checked state. Null or unlisted states keep
     * the existing background.
     */
    public final void updateLeftIcon() {
        CheckStatus status = this.item.status;
        if (status == CheckStatus.STATUS_YES_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_select));
        } else if (status == CheckStatus.STATUS_NO_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_not_select));
        } else if (status == CheckStatus.STATUS_PART_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_part_select));
        } else if (status == CheckStatus.STATUS_DOWNLOADED) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_downloaded));
        } else if (status == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_cant_not_select));
        }
    }

    /**
     * Groups that cannot be selected or are already downloaded are left alone. Fully checked
     * becomes unchecked, and null, unchecked or partly checked becomes checked, with checked set
     * to true only in that case. The adapter then applies the new state to the group and collects
     * the checked items; without an adapter only the group's status changes.
     */
    public static void toggleCheck(DownloadGroup downloadGroup, DownloadListAdapter downloadListAdapter, boolean fromClick) {
        CheckStatus status = downloadGroup.status;
        if (status != CheckStatus.STATUS_CANT_NOT_CHECK && status != CheckStatus.STATUS_DOWNLOADED) {
            boolean checked = false;
            if (status == CheckStatus.STATUS_YES_CHECK) {
                downloadGroup.status = CheckStatus.STATUS_NO_CHECK;
            } else if (status == null || status == CheckStatus.STATUS_NO_CHECK || status == CheckStatus.STATUS_PART_CHECK) {
                downloadGroup.status = CheckStatus.STATUS_YES_CHECK;
                checked = true;
            }
            if (downloadListAdapter != null) {
                downloadListAdapter.setGroupChecked(downloadGroup, fromClick, checked);
                downloadListAdapter.collectCheckedItems();
            }
        }
    }
}
