/*
 * Shows one chapter row in the download list: its status label, colors, check icon and click
 * handlers. bind stores the DownloadItem and then draws it; the static handleClick changes the
 * item's check state and tells the activity and adapter about it. The listener classes for this
 * cell all call back into handleClick or read the cell's item, so the item must be bound before
 * any tap.
 */
package app.novel.download.list.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import novel.shared.reader.download.view.list.status.CheckStatus;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.base.util.log.Logger;
import novel.ad.util.NovelAdUtils;
import app.novel.download.adapter.DownloadListAdapter;
import novel.download.manager.NovelDownloadDataManager;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;

public class ChapterCell extends ListCell {
    public DownloadItem item;
    /**
     * These initializers run after the ListCell constructor has inflated the container, so
     * findViewById has a view to search.
     */
    public ImageView leftIcon = ((ImageView) this.container.findViewById(R.id.left_icon));
    public TextView statusView = ((TextView) this.container.findViewById(R.id.status_desc));
    public TextView titleView = ((TextView) this.container.findViewById(R.id.title_content));
    public ViewGroup container3 = ((ViewGroup) this.container.findViewById(R.id.container));
    public View dividerView = this.container.findViewById(R.id.dividing_line);

    public ChapterCell(NovelDownloadListActivity activity, DownloadListAdapter manager, ViewGroup parent, LayoutInflater inflater, int resource) {
        super(activity, manager, parent, resource, inflater);
    }

    @Override
    public void bind(int position, DownloadEntry downloadEntry) {
        // A null entry leaves the cell showing whatever it showed before, with its old listeners.
        if (downloadEntry == null) {
            return;
        }
        this.item = (DownloadItem) downloadEntry;
        updateStatus();
        applyColors();
        // New listeners are attached on every bind, so each one points at this cell, whose item
        // field now holds the new entry.
        this.titleView.setOnClickListener(new CellTitleClickListener(this));
        this.leftIcon.setOnClickListener(new CellRightIconClickListener(this));
        this.statusView.setOnClickListener(new CellStatusClickListener(this));
    }

    public final void updateStatus() {
        String string;
        NovelDownloadListActivity activity = this.activity;
        String.format(activity.getResources().getString(R.string.novel_download_list_chapter_cell_title), new Object[]{Integer.valueOf(this.item.position + 1)});
        DownloadItem downloadItem = this.item;
        // The downloaded state takes precedence over the setting flag, so an item that is already
        // downloaded always shows the same label whatever its flag.
        if (downloadItem.status == CheckStatus.STATUS_DOWNLOADED) {
            this.statusView.setText("已离线");
        } else {
            switch (downloadItem.settingFlag) {
                case 1:
                    string = "免费";
                    break;
                case 2:
                    string = "VIP专享离线";
                    break;
                case 3:
                    // Flag 3 is the only label built from data, combining the item's sortOrder
                    // with a fixed suffix.
                    string = Logger.buildLabel(new StringBuilder(), downloadItem.sortOrder, "书豆");
                    break;
                case 4:
                    string = "已购买";
                    break;
                case 5:
                    string = "限免期不可离线";
                    break;
                case 6:
                    string = "特惠包不可离线";
                    break;
                case 7:
                    string = "已下架";
                    break;
                case 8:
                    string = "新用户不可离线";
                    break;
                case 9:
                    string = "不可离线";
                    break;
                case 10:
                    string = "仅支持整本购买";
                    break;
                // A flag outside 1 to 10 clears the label instead of keeping text from an earlier
                // bind.
                default:
                    string = "";
                    break;
            }
            this.statusView.setText(string);
        }
        // The label length changes from one item to the next, so layout is requested again.
        this.statusView.requestLayout();
        this.titleView.setText(this.item.bookId);
        updateLeftIcon();
    }

    public final void applyColors() {
        this.container3.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC18));
        this.dividerView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
        // Flag 2 items that are not yet downloaded use a separate status color; all other cases
        // fall back to GC4.
        if (this.item.settingFlag == 2 && this.item.status != CheckStatus.STATUS_DOWNLOADED) {
            this.statusView.setTextColor(NovelAdUtils.getColorById(R.color.NC201));
        } else {
            this.statusView.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        // Items the data manager does not accept as valid tasks get a dimmed title, which matches
        // handleClick refusing to toggle them.
        if (!NovelDownloadDataManager.isValidTask(this.item)) {
            this.titleView.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        } else {
            this.titleView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        }
    }

    /**
     * The icon is chosen from the item's check state. Any state not listed here, including null,
     * keeps the existing background.
     */
    public final void updateLeftIcon() {
        CheckStatus status = this.item.status;
        if (status == CheckStatus.STATUS_YES_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_select));
        } else if (status == CheckStatus.STATUS_NO_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_not_select));
        } else if (status == CheckStatus.STATUS_DOWNLOADED) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_downloaded));
        } else if (status == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.leftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_cant_not_select));
        }
    }

    public static void handleClick(ChapterCell chapterCell) {
        DownloadItem downloadEntry = chapterCell.item;
        CheckStatus status = downloadEntry.status;
        // Only items that can be selected, are not downloaded and are valid tasks get toggled.
        // Every other item returns without any calls.
        if (status != CheckStatus.STATUS_CANT_NOT_CHECK && status != CheckStatus.STATUS_DOWNLOADED && NovelDownloadDataManager.isValidTask(downloadEntry)) {
            DownloadEntry downloadEntry2 = chapterCell.item;
            // Checked becomes unchecked, and null or unchecked becomes checked. Any other state is
            // left as it is, but the rest of the steps below still run.
            if (downloadEntry2.status == CheckStatus.STATUS_YES_CHECK) {
                downloadEntry2.status = CheckStatus.STATUS_NO_CHECK;
            } else {
                CheckStatus currentStatus = downloadEntry2.status;
                if (currentStatus == null || currentStatus == CheckStatus.STATUS_NO_CHECK) {
                    chapterCell.item.status = CheckStatus.STATUS_YES_CHECK;
                }
            }
            DownloadItem downloadItem = chapterCell.item;
            // When a flag 2 item has just been checked, the selection is reported. If the
            // adapter's result flag is not set yet, the item is also queued in pendingTasks and
            // the activity is told.
            if (downloadItem.settingFlag == 2 && downloadItem.status == CheckStatus.STATUS_YES_CHECK) {
                NovelDownloadListActivity activity = chapterCell.activity;
                if (activity != null) {
                    activity.reportSelectVip();
                }
                DownloadListAdapter callback = chapterCell.callback;
                if (callback != null && !callback.isResultFlagSet()) {
                    NovelDownloadDataManager.pendingTasks.add(chapterCell.item);
                    NovelDownloadListActivity activity2 = chapterCell.activity;
                    if (activity2 != null) {
                        activity2.onVipDataReady();
                    }
                }
            }
            NovelDownloadListActivity activity3 = chapterCell.activity;
            // For a completed book whose chapter has flag 10, one tap affects the whole list:
            // checking selects all items, and unchecking calls toggleSelection.
            if (activity3 != null && NovelDownloadDataManager.isBookCompleted(activity3.getBookId()) && chapterCell.item.settingFlag == 10) {
                DownloadEntry downloadEntry3 = chapterCell.item;
                CheckStatus itemStatus = downloadEntry3.status;
                if (itemStatus == CheckStatus.STATUS_YES_CHECK) {
                    DownloadListAdapter callback2 = chapterCell.callback;
                    if (callback2 != null) {
                        callback2.selectAllItems();
                    }
                } else if (itemStatus == CheckStatus.STATUS_NO_CHECK) {
                    DownloadListAdapter callback3 = chapterCell.callback;
                    if (callback3 != null) {
                        callback3.toggleSelection();
                    }
                }
            }
            // The group's status is refreshed from this item first, and then the checked items are
            // collected, so the collected set includes the new group state.
            DownloadListAdapter callback4 = chapterCell.callback;
            if (callback4 != null) {
                callback4.updateGroupStatus(chapterCell.item);
                chapterCell.callback.collectCheckedItems();
            }
        }
    }
}
