/*
 * Shows a book's chapters for download as a flat RecyclerView list and keeps their check marks in
 * step with the download manager's shared task lists. populateItems splits the cached chapter list
 * into DownloadGroup entries and ends the list with a footer entry of type 3; expanding a group
 * inserts its DownloadItem children right after it, and collapsing removes them. Each selection
 * method changes item.status under the lock and recomputes the status of each group it touches. It
 * then calls updateActivityState to pass the overall state to the activity and collectCheckedItems
 * to rebuild NovelDownloadDataManager.taskList. refreshList then redraws the list.
 * loadSelectedTasks hands the collected list to DownloadCheckThread, with this adapter registered
 * as the manager's listener.
 */
package app.novel.download.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.novel.tts.pay.NovelShelfUtil;
import novel.download.manager.NovelDownloadDataManager;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;
import app.novel.download.listeners.DownloadListCallbackAdapter;
import app.media.model.CachedResponse;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;

import novel.shared.reader.download.view.list.status.CheckStatus;
import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;

public class DownloadListAdapter extends RecyclerView.Adapter
        implements NovelDownloadDataManager.DownloadListener {
    /**
     * scrollToGroup casts this to DownloadListCallbackAdapter and reaches its activity's
     * RecyclerView through it, so it must hold an instance of that type before any group is
     * expanded.
     */
    public AdapterCallback callback;
    public String tag = "NovelDownloadListAdapter";
    public NovelDownloadListActivity activity;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    /**
     * Display list in row order: groups, the children of expanded groups placed right after their
     * group, and one trailing footer entry. populateItems replaces it as a whole under the lock.
     */
    public ArrayList<DownloadEntry> items = new ArrayList<DownloadEntry>();
    /**
     * Scratch buffer that populateItems uses to collect the chapters of the group being built; it
     * is reset to null when the build ends.
     */
    public ArrayList<DownloadItem> filteredItems;
    /**
     * Guards items and the statuses inside it, so bulk selection changes and the list swap in
     * populateItems do not interleave.
     */
    public final Object lock;
    /**
     * The last response accepted by populateItems; isResultFlagSet reads its status to decide
     * whether settingFlag 2 chapters are queued as pending.
     */
    public CachedResponse searchResult;
    /**
     * Every chapter of the last accepted response, in response order, before grouping.
     */
    public ArrayList<DownloadItem> rawItems = new ArrayList<DownloadItem>();

    public DownloadListAdapter(NovelDownloadListActivity activity, RecyclerView recyclerView) {
        new ArrayList<>();
        this.lock = new Object();
        this.activity = activity;
        // One inflater built from the activity is reused for every view holder the adapter
        // creates.
        this.inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives this adapter so its bound item view can call back into the selection
        // methods.
        return DownloadViewHolder.create(activity, this, inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // getItemAt returns null for a position at or past the end, so a position left over from
        // before the list shrank is skipped instead of throwing.
        DownloadEntry downloadEntry = getItemAt(position);
        if (holder.item == null || downloadEntry == null) return;
        holder.item.bind(position, downloadEntry);
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (lock) {
            // The row's view type is the entry's own type field; the footer added in populateItems
            // uses 3.
            return items.get(position).type;
        }
    }

    @Override
    public int getItemCount() {
        synchronized (lock) {
            if (items == null) return 0;
            return items.size();
        }
    }

    public DownloadEntry getItemAt(int position) {
        synchronized (lock) {
            // The size check and the read happen under the lock, so a list replaced by
            // populateItems is never read halfway.
            if (position < items.size()) return items.get(position);
        }
        return null;
    }

    public DownloadEntry getItemOrNull(int position) {
        // Checks both bounds and the empty case without taking the lock. With 5 entries, position
        // 4 returns the last entry, while 5 or -1 return null.
        return (items != null && items.size() > 0
                && position >= 0 && position <= items.size() - 1)
                ? items.get(position) : null;
    }

    public void postItemUpdate(DownloadItem item) {
        // The item is handed to ItemUpdateTask through NovelShelfUtil.runAsync rather than being
        // updated inline.
        NovelShelfUtil.runAsync(new ItemUpdateTask(this, item));
    }

    /**
     * Recomputes one group's status from all of its children, counting only STATUS_NO_CHECK and
     * STATUS_YES_CHECK. Children {YES, NO, DOWNLOADED} give STATUS_PART_CHECK. Children
     * {DOWNLOADED, CANT_NOT_CHECK} give STATUS_DOWNLOADED, unlike bindGroupChildren, which gives
     * STATUS_CANT_NOT_CHECK for an all-CANT group. It then redraws the list and updates the
     * activity summary.
     */
    public void updateGroupStatus(DownloadItem downloadItem) {
        if (downloadItem != null && downloadItem.group != null) {
            DownloadGroup group = downloadItem.group;
            ArrayList<DownloadItem> items = group.items;
            if (items != null && items.size() > 0) {
                boolean hasUnchecked = false;
                boolean hasChecked = false;
                for (int i = 0; i < items.size(); ++i) {
                    DownloadItem item = items.get(i);
                    if (item != null) {
                        if (item.status == CheckStatus.STATUS_NO_CHECK) hasUnchecked = true;
                        if (item.status == CheckStatus.STATUS_YES_CHECK) hasChecked = true;
                    }
                }
                group.status = (hasChecked && hasUnchecked) ? CheckStatus.STATUS_PART_CHECK
                        : !hasChecked && hasUnchecked ? CheckStatus.STATUS_NO_CHECK
                        : hasChecked ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_DOWNLOADED;
                this.refreshList();
                this.updateActivityState();
            }
        }
    }

    /**
     * Rolls up only the DownloadGroup rows; child rows and the footer are ignored. Any
     * STATUS_PART_CHECK group, or a mix of checked and unchecked groups, gives STATUS_PART_CHECK.
     * Only unchecked groups give STATUS_NO_CHECK, and checked groups without unchecked ones give
     * STATUS_YES_CHECK. Otherwise the result is STATUS_DOWNLOADED, for example when every group is
     * downloaded or cannot be checked. On an empty list the activity is left untouched.
     */
    public final void updateActivityState() {
        if (activity != null) {
            if (items != null && items.size() > 0) {
                boolean hasUnchecked = false;
                boolean hasChecked = false;
                boolean hasPartChecked = false;
                for (int i = 0; i < items.size(); ++i) {
                    DownloadEntry entry = items.get(i);
                    if (null != entry && entry instanceof DownloadGroup) {
                        if (entry.status == CheckStatus.STATUS_NO_CHECK) hasUnchecked = true;
                        if (entry.status == CheckStatus.STATUS_YES_CHECK) hasChecked = true;
                        if (entry.status == CheckStatus.STATUS_PART_CHECK) hasPartChecked = true;
                    }
                }
                if (hasPartChecked || (hasChecked && hasUnchecked)) {
                    activity.setCheckStatus(CheckStatus.STATUS_PART_CHECK);
                } else if (!hasChecked && hasUnchecked) {
                    activity.setCheckStatus(CheckStatus.STATUS_NO_CHECK);
                } else {
                    activity.setCheckStatus(hasChecked ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_DOWNLOADED);
                }
            }
        }
    }

    /**
     * A cache hit builds the list and hides the shimmer. A cache miss requests the book info with
     * a callback that calls this method again, so the second pass finds the cached response. A
     * cached response whose items are null does neither.
     */
    public void loadSearchResult(final String bookId) {
        CachedResponse cachedResponse = NovelDownloadDataManager.getBookInfo(bookId);
        if (cachedResponse != null && cachedResponse.items != null) {
            this.populateItems(cachedResponse, bookId);
            if (activity != null) {
                activity.setShimmerVisible(false);
            }
        } else if (cachedResponse == null) {
            NovelDownloadDataManager.requestBookInfo(bookId, new Runnable() {
                @Override
                public void run() {
                    loadSearchResult(bookId);
                }
            });
        }
    }

    public final void populateItems(CachedResponse cachedResponse, String bookId) {
        if (cachedResponse != null && cachedResponse.items != null) {
            searchResult = cachedResponse;
            DownloadItem lastReadItem = null;
            DownloadGroup lastReadGroup = null;
            boolean isAllDownloaded = true;
            // The whole rebuild runs under the lock, so bound rows and the selection methods never
            // see a half-built list.
            synchronized (lock) {
                rawItems = cachedResponse.items;
                // An empty chapter list leaves the visible rows unchanged and returns before
                // ApplyStatusTask is posted, even though searchResult has already been replaced.
                if (rawItems == null || rawItems.size() <= 0) return;
                String lastReadName = NovelUtility.getLastReadName();
                filteredItems = new ArrayList<DownloadItem>();
                ArrayList<DownloadEntry> populatedItems = new ArrayList<DownloadEntry>();
                for (int i = 0; i < rawItems.size(); ++i) {
                    DownloadItem item = rawItems.get(i);
                    CheckStatus status;
                    // The status checks run in order: an invalid task cannot be checked, a chapter
                    // already stored for the activity's book is downloaded, a chapter of the
                    // current book starts checked, and any other chapter starts unchecked.
                    // isAllDownloaded turns false as soon as one chapter is checked or unchecked.
                    if (!NovelDownloadDataManager.isValidTask(item)) {
                        status = CheckStatus.STATUS_CANT_NOT_CHECK;
                    } else if (NovelDownloadDataManager.isChapterExists(activity.getBookId(), item.title)) {
                        status = CheckStatus.STATUS_DOWNLOADED;
                    } else if (NovelDownloadDataManager.isCurrentBook(bookId)) {
                        status = CheckStatus.STATUS_YES_CHECK;
                        isAllDownloaded = false;
                    } else {
                        status = CheckStatus.STATUS_NO_CHECK;
                        isAllDownloaded = false;
                    }
                    item.status = status;
                    filteredItems.add(item);
                    // The last-read chapter is matched by name, ignoring case; if several names
                    // match, the last one wins.
                    if (!TextUtils.isEmpty(lastReadName) && lastReadName.equalsIgnoreCase(item.name)) {
                        lastReadItem = item;
                    }
                    // close the current group once it is full or the last chapter is reached
                    if (filteredItems.size() == cachedResponse.retries
                            || i == rawItems.size() - 1) {
                        DownloadGroup downloadGroup = new DownloadGroup();
                        downloadGroup.items.addAll(filteredItems);
                        // bindGroupChildren sets each child's group link and the group's status
                        // before the group is added, and reports whether the group holds the
                        // last-read chapter.
                        boolean hasLastRead = bindGroupChildren(downloadGroup);
                        if (hasLastRead) {
                            lastReadGroup = downloadGroup;
                        }
                        // The buffer is cleared after its contents are copied into the group, so
                        // the next chapters start a new group.
                        filteredItems.clear();
                        populatedItems.add(downloadGroup);
                        String ubcPage = activity.getUbcPage();
                        // When the page was opened from "reader_setting", the group holding the
                        // last-read chapter is shown expanded: its children are added right after
                        // it and expanded is set to true.
                        if (!TextUtils.isEmpty(ubcPage)
                                && "reader_setting".equalsIgnoreCase(ubcPage)
                                && lastReadGroup != null && hasLastRead) {
                            populatedItems.addAll(downloadGroup.items);
                            downloadGroup.expanded = true;
                        }
                    }
                }
                filteredItems = null;
                items = populatedItems;
                // The footer comes last, so getItemCount equals the number of groups, plus the
                // children of expanded groups, plus one.
                DownloadEntry downloadEntry = new DownloadEntry();
                downloadEntry.type = 3;
                items.add(downloadEntry);
            }
            // The summary results are handed to ApplyStatusTask after the lock is released.
            NovelShelfUtil.runAsync(new ApplyStatusTask(this, isAllDownloaded, cachedResponse,
                    lastReadItem, lastReadGroup));
        }
    }

    // Links the children to their group, sets the group status and tells whether the last read chapter is inside.
    public final boolean bindGroupChildren(DownloadGroup group) {
        // The item.group link set below is what updateParentStatus, updateGroupStatus and
        // scrollToChild follow back from a chapter. A null or empty group leaves its status
        // untouched and returns false.
        if (group != null) {
            ArrayList<DownloadItem> children = group.items;
            if (children != null && children.size() > 0) {
                String lastReadName = NovelUtility.getLastReadName();
                boolean allCantCheck = true;
                boolean hasUnchecked = false;
                boolean hasChecked = false;
                boolean containsLastRead = false;
                for (int i = 0; i < group.items.size(); ++i) {
                    DownloadItem item = group.items.get(i);
                    if (null == item) continue;
                    item.group = group;
                    if (item.status == CheckStatus.STATUS_NO_CHECK) hasUnchecked = true;
                    if (item.status == CheckStatus.STATUS_YES_CHECK) hasChecked = true;
                    if (item.status != CheckStatus.STATUS_CANT_NOT_CHECK) allCantCheck = false;
                    if (!TextUtils.isEmpty(lastReadName) && lastReadName.equalsIgnoreCase(item.name)) {
                        containsLastRead = true;
                    }
                }
                // Group status comes only from the children: all STATUS_CANT_NOT_CHECK gives that
                // status, checked and unchecked children give STATUS_PART_CHECK, only checked gives
                // STATUS_YES_CHECK, only unchecked gives STATUS_NO_CHECK, and otherwise
                // STATUS_DOWNLOADED.
                group.status = allCantCheck ? CheckStatus.STATUS_CANT_NOT_CHECK
                        : (hasChecked && hasUnchecked) ? CheckStatus.STATUS_PART_CHECK
                        : hasChecked ? CheckStatus.STATUS_YES_CHECK
                        : hasUnchecked ? CheckStatus.STATUS_NO_CHECK
                        : CheckStatus.STATUS_DOWNLOADED;
                return containsLastRead;
            }
        }
        return false;
    }

    /**
     * Each bulk change ends here. notifyDataSetChanged redraws every row, and the activity then
     * repositions its header for the new layout.
     */
    public final void refreshList() {
        notifyDataSetChanged();
        if (activity != null) {
            activity.updateHeaderPosition();
        }
    }

    /**
     * Removes every entry equal to one in the given list, which is how collapseGroup takes a
     * group's children out of the display list.
     */
    public void removeItems(ArrayList items) {
        if (items != null && items.size() > 0) {
            synchronized (lock) { this.items.removeAll(items); }
            this.refreshList();
        }
    }

    /**
     * afterIndex is the group row's position, so the children start right below it. A group at
     * position 3 with 4 children puts them at positions 4 to 7 and shifts every later row down by
     * 4.
     */
    public final void insertItems(ArrayList<DownloadItem> items, int afterIndex) {
        if (items != null && items.size() > 0) {
            synchronized (lock) { this.items.addAll(afterIndex + 1, items); }
            this.refreshList();
        }
    }

    /**
     * Gives every selectable chapter in every selectable group the same status. Groups that are
     * downloaded, cannot be checked or are empty are skipped, and so are chapters that are
     * downloaded or cannot be checked. pendingTasks is cleared first and refilled only while
     * checking.
     */
    public void setAllStatus(CheckStatus downloadStatus, boolean notifyPending) {
        boolean requiresPendingTask = false;
        boolean isVipChapter = false;
        synchronized (lock) {
            NovelDownloadDataManager.pendingTasks.clear();
            for (int i = 0; i < items.size(); ++i) {
                DownloadGroup group;
                DownloadEntry entry = items.get(i);
                if (!(entry instanceof DownloadGroup)
                        || (group = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                        || group.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || group.items == null || group.items.size() <= 0) continue;
                // This direct assignment is replaced by updateParentStatus for every chapter that
                // changes, so the group ends with the status derived from its children.
                group.status = downloadStatus;
                for (int j = 0; j < group.items.size(); ++j) {
                    DownloadItem item = group.items.get(j);
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    // When checking, a settingFlag 2 chapter is queued in pendingTasks unless
                    // isResultFlagSet is true. It still counts toward reportSelectVip in either
                    // case.
                    if (item.settingFlag == 2
                            && downloadStatus == CheckStatus.STATUS_YES_CHECK) {
                        if (!isResultFlagSet()) {
                            NovelDownloadDataManager.pendingTasks.add(item);
                            requiresPendingTask = true;
                        }
                        isVipChapter = true;
                    }
                    item.status = downloadStatus;
                    this.updateParentStatus(item);
                }
            }
            this.updateActivityState();
            // The pending-chapter callback fires only if something was queued and the caller asked
            // for it through notifyPending.
            if (requiresPendingTask && notifyPending && activity != null) {
                activity.onVipDataReady();
            }
            if (isVipChapter && activity != null) {
                activity.reportSelectVip();
            }
        }
        this.refreshList();
    }

    /**
     * In each selectable group, chapters with settingFlag 10 or already checked become checked,
     * and the rest keep their status. For example, flags {10, 1, 10}, all unchecked, become {YES,
     * NO, YES}, so the group gets STATUS_PART_CHECK. A group where nothing is checked gets
     * STATUS_NO_CHECK.
     */
    public void selectAllItems() {
        synchronized (lock) {
            for (int i = 0; i < items.size(); ++i) {
                DownloadGroup group;
                DownloadEntry entry = items.get(i);
                if (!(entry instanceof DownloadGroup)
                        || (group = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                        || group.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || group.items == null || group.items.size() <= 0) continue;
                boolean anyYes = false, allDisabled = true;
                for (int j = 0; j < group.items.size(); ++j) {
                    DownloadItem item = group.items.get(j);
                    if (item == null) continue;
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (item.settingFlag == 10
                            || item.status == CheckStatus.STATUS_YES_CHECK) {
                        item.status = CheckStatus.STATUS_YES_CHECK;
                        anyYes = true;
                    } else {
                        allDisabled = false;
                    }
                }
                group.status = anyYes
                        ? (allDisabled ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK)
                        : CheckStatus.STATUS_NO_CHECK;
            }
            this.updateActivityState();
            this.collectCheckedItems();
        }
        this.refreshList();
        // The novel_download_select_need_pay_for_whole_buy notice is shown after every call,
        // whether or not any chapter changed.
        NoticeMaker.make(NovelRuntime.getAppContext(),
                R.string.novel_download_select_need_pay_for_whole_buy).show(false);
    }

    /**
     * Unchecks the checked settingFlag 10 chapters and leaves the other chapters as they are. For
     * example, {10 YES, 1 YES, 1 NO} becomes {NO, YES, NO}: the second chapter sets anyYes, and
     * the other two clear allDisabled.
     */
    public void toggleSelection() {
        synchronized (lock) {
            for (int g = 0; g < items.size(); ++g) {
                DownloadGroup group;
                DownloadEntry entry = items.get(g);
                if (!(entry instanceof DownloadGroup)
                        || (group = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                        || group.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || group.items == null || group.items.size() <= 0) continue;
                boolean allDisabled = true, anyYes = false;
                for (int h = 0; h < group.items.size(); ++h) {
                    DownloadItem item = group.items.get(h);
                    if (item == null) continue;
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (item.settingFlag == 10
                            && item.status == CheckStatus.STATUS_YES_CHECK) {
                        item.status = CheckStatus.STATUS_NO_CHECK;
                        allDisabled = false;
                    } else if (item.settingFlag != 10
                            && item.status == CheckStatus.STATUS_YES_CHECK) {
                        anyYes = true;
                    } else if (item.status == CheckStatus.STATUS_NO_CHECK) {
                        allDisabled = false;
                    }
                }
                // STATUS_YES_CHECK only when checked chapters remain and no selectable chapter in
                // this group is unchecked.
                group.status = (anyYes && allDisabled) ? CheckStatus.STATUS_YES_CHECK
                        : anyYes ? CheckStatus.STATUS_PART_CHECK : CheckStatus.STATUS_NO_CHECK;
            }
            this.updateActivityState();
            this.collectCheckedItems();
        }
        this.refreshList();
    }

    public ArrayList<DownloadItem> getSelectedItems() {
        // Returns the manager's shared task list, which collectCheckedItems fills, rather than
        // reading statuses from the rows.
        return NovelDownloadDataManager.getTaskList();
    }

    public void selectMatchingItems() {
        // Acts only when the activity has a book id, reports that a refresh is needed, and the
        // manager's bookTasksMap holds chapters with a url for that book; hasPendingBookTasks
        // tests the same conditions.
        if (activity == null
                || TextUtils.isEmpty(activity.getBookId())
                || !activity.isNeedRefresh()) return;
        String bookId = activity.getBookId();
        if (NovelDownloadDataManager.bookTasksMap == null
                || NovelDownloadDataManager.bookTasksMap.size() <= 0) return;
        ArrayList<DownloadItem> taskItems = NovelDownloadDataManager.bookTasksMap.get(bookId);
        if (taskItems == null || taskItems.size() <= 0) return;
        // Matching is by url, so the set holds each url once. Chapters with an empty url are left
        // out here and skipped in the loop below.
        HashSet<String> urlSet = new HashSet<String>();
        for (DownloadItem item : taskItems) {
            if (item != null && !TextUtils.isEmpty(item.url)) urlSet.add(item.url);
        }
        if (urlSet.isEmpty()) return;
        DownloadItem firstMatch = null;
        synchronized (lock) {
            for (int i = 0; i < items.size(); ++i) {
                DownloadGroup group;
                DownloadEntry entry = items.get(i);
                if (!(entry instanceof DownloadGroup)
                        || (group = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                        || group.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || group.items == null || group.items.size() <= 0) continue;
                boolean anyMatch = false, allMatch = true;
                for (int j = 0; j < group.items.size(); ++j) {
                    DownloadItem item = group.items.get(j);
                    if (item == null) continue;
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (TextUtils.isEmpty(item.url)) continue;
                    // A matching chapter becomes checked. A chapter that does not match keeps its
                    // status but marks the group as only partly matched; for example, 2 matches
                    // out of 3 selectable chapters give STATUS_PART_CHECK.
                    if (urlSet.contains(item.url)) {
                        item.status = CheckStatus.STATUS_YES_CHECK;
                        anyMatch = true;
                        if (firstMatch == null) firstMatch = item;
                    } else {
                        allMatch = false;
                    }
                }
                group.status = anyMatch
                        ? (allMatch ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK)
                        : CheckStatus.STATUS_NO_CHECK;
            }
            this.updateActivityState();
            this.collectCheckedItems();
        }
        this.refreshList();
        // After the redraw, the list scrolls to the first matched chapter. Then all of
        // bookTasksMap is cleared, not just this book's entry, so a second call returns early.
        this.scrollToChild(firstMatch);
        NovelDownloadDataManager.bookTasksMap.clear();
    }

    /**
     * Rebuilds taskList from scratch from the checked children of every group, in display order.
     * When hasCurrentBook is true, every chapter is skipped and the list stays empty. On an empty
     * display list the task list is not cleared and the activity is not told.
     */
    public void collectCheckedItems() {
        if (items != null && items.size() > 0) {
            synchronized (lock) {
                NovelDownloadDataManager.clearTaskList();
                for (int g = 0; g < items.size(); ++g) {
                    DownloadEntry entry = items.get(g);
                    if (!(entry instanceof DownloadGroup)) continue;
                    DownloadGroup group = (DownloadGroup) entry;
                    if (group.items == null || group.items.size() <= 0) continue;
                    for (int o = 0; o < group.items.size(); ++o) {
                        DownloadItem item = group.items.get(o);
                        if (item == null || item.status != CheckStatus.STATUS_YES_CHECK
                                || NovelDownloadDataManager.hasCurrentBook()
                                || NovelDownloadDataManager.hasCurrentBook()) continue;
                        NovelDownloadDataManager.taskList.add(item);
                    }
                }
                if (activity != null) {
                    // The activity receives the rebuilt list under the lock, so it reflects the
                    // statuses just set.
                    activity.onChaptersChanged(NovelDownloadDataManager.getTaskList());
                }
            }
        }
    }

    /**
     * Needs a non-empty task list and a book id. It resets the finished and failed flags and
     * registers this adapter as the manager's listener. Then it maps each task by url, where a
     * repeated url keeps the later chapter, and starts DownloadCheckThread.
     */
    public void loadSelectedTasks() {
        if (NovelDownloadDataManager.getTaskList() != null
                && NovelDownloadDataManager.getTaskList().size() != 0) {
            if (activity != null && !TextUtils.isEmpty(activity.getBookId())) {
                NovelDownloadDataManager.finished = false;
                NovelDownloadDataManager.failed = false;
                NovelDownloadDataManager.listener = this;
                ArrayList<DownloadItem> tasks = NovelDownloadDataManager.getTaskList();
                NovelDownloadDataManager.urlTaskMap.clear();
                if (tasks != null) {
                    for (DownloadItem item : tasks) {
                        NovelDownloadDataManager.urlTaskMap.put(item.url, item);
                    }
                }
                new DownloadCheckThread(this).start();
            }
        }
    }

    /**
     * Reads the statuses in the cached response, not in the display list. Only STATUS_DOWNLOADED
     * and STATUS_CANT_NOT_CHECK count as done, so {DOWNLOADED, CANT_NOT_CHECK} gives true and any
     * unchecked chapter gives false. With no cache or no chapters the result is true.
     */
    public boolean isAllDownloaded(String bookId) {
        CachedResponse cachedResponse = NovelDownloadDataManager.getBookInfo(bookId);
        boolean allDownloaded = true;
        if (cachedResponse != null && cachedResponse.items != null) {
            for (DownloadItem item : cachedResponse.items) {
                if (item.status != CheckStatus.STATUS_DOWNLOADED
                        && item.status != CheckStatus.STATUS_CANT_NOT_CHECK) {
                    allDownloaded = false;
                }
            }
        }
        return allDownloaded;
    }

    /**
     * Children that are downloaded or cannot be checked are ignored, and the loop stops once both
     * a checked and an unchecked child are seen. The result is always a check state: a group whose
     * children are all downloaded gets STATUS_NO_CHECK here.
     */
    public final void updateParentStatus(DownloadItem downloadItem) {
        if (downloadItem == null) return;
        DownloadGroup group = downloadItem.group;
        if (group == null) return;
        synchronized (lock) {
            boolean hasUnchecked = false, hasChecked = false;
            for (int i = 0; i < group.items.size(); ++i) {
                DownloadItem item = group.items.get(i);
                if (item != null) {
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (item.status == CheckStatus.STATUS_NO_CHECK) hasUnchecked = true;
                    else if (item.status == CheckStatus.STATUS_YES_CHECK) hasChecked = true;
                    if (hasUnchecked && hasChecked) break;
                }
            }
            CheckStatus status;
            if (hasChecked && hasUnchecked) status = CheckStatus.STATUS_PART_CHECK;
            else if (hasChecked) status = CheckStatus.STATUS_YES_CHECK;
            else status = CheckStatus.STATUS_NO_CHECK;
            group.status = status;
        }
    }

    /**
     * Undoes the selection of queued settingFlag 2 chapters. It needs both pendingTasks and the
     * task list to be non-empty, and it clears pendingTasks at the end.
     */
    public void processPendingTasks() {
        if (NovelDownloadDataManager.pendingTasks == null
                || NovelDownloadDataManager.pendingTasks.size() <= 0) return;
        if (NovelDownloadDataManager.getTaskList() == null
                || NovelDownloadDataManager.getTaskList().size() <= 0) return;
        synchronized (lock) {
            for (DownloadItem downloadItem : NovelDownloadDataManager.pendingTasks) {
                if (downloadItem == null || downloadItem.settingFlag != 2) continue;
                ArrayList<DownloadItem> tasks = NovelDownloadDataManager.getTaskList();
                ArrayList<DownloadItem> taskList = NovelDownloadDataManager.getTaskList();
                for (DownloadItem candidate : taskList) {
                    // The first task with the same title, ignoring case, is unchecked if it is
                    // still selectable and removed from the list. The break right after the
                    // removal ends the iteration before the iterator could see the changed list.
                    if (candidate != null && candidate.title.equalsIgnoreCase(downloadItem.title)) {
                        if (NovelDownloadDataManager.isValidTask(candidate)
                                && candidate.status != CheckStatus.STATUS_CANT_NOT_CHECK
                                && candidate.status != CheckStatus.STATUS_DOWNLOADED) {
                            candidate.status = CheckStatus.STATUS_NO_CHECK;
                            this.updateParentStatus(candidate);
                        }
                        tasks.remove(candidate);
                        break;
                    }
                }
                if (tasks != null) NovelDownloadDataManager.taskList = tasks;
            }
            this.updateActivityState();
            // collectCheckedItems then rebuilds the task list from the item statuses, which
            // replaces the list edited above.
            this.collectCheckedItems();
        }
        // The redraw here is notifyDataSetChanged alone, so the activity's header position is not
        // updated as it is in refreshList.
        notifyDataSetChanged();
        NovelDownloadDataManager.pendingTasks.clear();
    }

    /**
     * Only child rows are searched, so a chapter is found only while its group is expanded. A
     * match at index 7 scrolls to row 6, which keeps the row above it in view. A match at index 0,
     * or no match, leaves the scroll position and the activity's selection state unchanged.
     */
    public final void scrollToChild(DownloadItem downloadItem) {
        if (downloadItem == null) return;
        if (items == null || items.size() <= 0) return;
        int index = -1;
        for (int i = 0; i < items.size(); ++i) {
            DownloadEntry entry = items.get(i);
            if (entry instanceof DownloadGroup
                    || !(entry instanceof DownloadItem)) continue;
            DownloadItem otherItem = (DownloadItem) entry;
            if (otherItem != null
                    && otherItem.title.equalsIgnoreCase(downloadItem.title)) {
                index = i;
                break;
            }
        }
        if (index <= 0) return;
        if (recyclerView != null) recyclerView.scrollToPosition(index - 1);
        if (activity != null) activity.updateSelectState(downloadItem.group);
    }

    /**
     * Expands a group by inserting its children, then compares the group row with the visible
     * range, taken from the layout positions of the first and last attached child views. A row
     * above the range is scrolled to smoothly; a row below it causes no scroll.
     */
    public void scrollToGroup(int groupIndex, DownloadGroup group) {
        if (group != null && group.items != null) {
            insertItems(group.items, groupIndex);
            DownloadListCallbackAdapter adapter = (DownloadListCallbackAdapter) callback;
            RecyclerView firstChild = adapter.activity.mRecyclerView;
            int first = firstChild.getChildLayoutPosition(firstChild.getChildAt(0));
            RecyclerView lastChild = adapter.activity.mRecyclerView;
            int last = lastChild.getChildLayoutPosition(
                    lastChild.getChildAt(lastChild.getChildCount() - 1));
            if (groupIndex < first) {
                adapter.activity.mRecyclerView.smoothScrollToPosition(groupIndex);
            } else if (groupIndex <= last) {
                // A visible group row is brought to the top by scrolling by its view's top. With
                // first visible row 10 and group 12, child view 2 is used; if its top is 300
                // pixels, the list scrolls by 300.
                int j = groupIndex - first;
                if (j >= 0
                        && j < adapter.activity.mRecyclerView.getChildCount()) {
                    int offset = adapter.activity.mRecyclerView.getChildAt(j).getTop();
                    adapter.activity.mRecyclerView.smoothScrollBy(0, offset);
                }
            }
        }
    }

    /**
     * Collapsing only removes the group's children from the display list through removeItems.
     */
    public void collapseGroup(int groupIndex, DownloadGroup group) {
        if (group != null && group.items != null) {
            removeItems(group.items);
        }
    }

    // Types 1 and 4 are selected from the given chapter onward in its group; type 10 is selected everywhere.
    public final void selectSameTypeFrom(boolean skipNotice, DownloadItem downloadItem, DownloadGroup group) {
        if (downloadItem == null || group == null) return;
        // The list is scrolled to the chapter both before and after the selection changes, so it
        // stays in view after the redraw.
        this.scrollToChild(downloadItem);
        int type = downloadItem.settingFlag;
        if (type != 1 && type != 4) {
            // For settingFlag 10, every settingFlag 10 chapter in every selectable group is
            // checked. A group that also has other selectable chapters gets STATUS_PART_CHECK.
            // Chapter types other than 1, 4 and 10 change nothing.
            if (type == 10) {
                synchronized (lock) {
                    for (int g = 0; g < items.size(); ++g) {
                        DownloadGroup otherGroup;
                        DownloadEntry entry = items.get(g);
                        if (!(entry instanceof DownloadGroup)
                                || (otherGroup = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                                || otherGroup.status == CheckStatus.STATUS_CANT_NOT_CHECK
                                || otherGroup.items == null || otherGroup.items.size() <= 0) continue;
                        boolean anyYes = false, allSelected = true;
                        for (int j = 0; j < otherGroup.items.size(); ++j) {
                            DownloadItem item = otherGroup.items.get(j);
                            if (item == null) continue;
                            if (item.status == CheckStatus.STATUS_DOWNLOADED
                                    || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                            if (item.settingFlag != 10) {
                                allSelected = false;
                            } else {
                                item.status = CheckStatus.STATUS_YES_CHECK;
                                anyYes = true;
                            }
                        }
                        otherGroup.status = anyYes
                                ? (allSelected ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK)
                                : CheckStatus.STATUS_NO_CHECK;
                    }
                    this.updateActivityState();
                    this.collectCheckedItems();
                }
            }
        } else {
            synchronized (lock) {
                NovelDownloadDataManager.pendingTasks.clear();
                boolean anySelected = false;
                boolean hasUnselected = false;
                int startIndex = -1;
                // startIndex is set at the clicked chapter's exact title and never goes back to
                // -1, so the clicked chapter and every type 1 or 4 chapter after it are checked.
                // With flags [1, 4, 2, 1] and the second chapter clicked, the second and fourth
                // become checked and the group gets STATUS_PART_CHECK.
                for (int i = 0; i < group.items.size(); ++i) {
                    DownloadItem item = group.items.get(i);
                    if (item == null) continue;
                    if (item.title.equals(downloadItem.title)) {
                        startIndex = i;
                    }
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (startIndex != -1 && (item.settingFlag == 1 || item.settingFlag == 4)) {
                        item.status = CheckStatus.STATUS_YES_CHECK;
                        anySelected = true;
                    } else {
                        hasUnselected = true;
                    }
                }
                group.status = (anySelected && hasUnselected) ? CheckStatus.STATUS_PART_CHECK
                        : anySelected ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
                this.updateActivityState();
                this.collectCheckedItems();
            }
        }
        this.refreshList();
        // In the type 1 and 4 branch pendingTasks was cleared and not refilled, so this callback
        // can fire only when pending entries remain from an earlier call.
        if (!skipNotice && NovelDownloadDataManager.pendingTasks.size() > 0 && activity != null) {
            activity.onVipDataReady();
        }
        this.scrollToChild(downloadItem);
    }

    public boolean hasPendingBookTasks() {
        if (activity != null && !TextUtils.isEmpty(activity.getBookId())) {
            if (!activity.isNeedRefresh()) return false;
            String bookId = activity.getBookId();
            if (NovelDownloadDataManager.bookTasksMap != null
                    && NovelDownloadDataManager.bookTasksMap.size() > 0) {
                ArrayList<DownloadItem> taskItems = NovelDownloadDataManager.bookTasksMap.get(bookId);
                if (taskItems != null && taskItems.size() > 0) return true;
            }
        }
        return false;
    }

    /**
     * Checks or unchecks every selectable child of one group. Checking queues settingFlag 2
     * chapters unless isResultFlagSet is true, as setAllStatus does.
     */
    public void setGroupChecked(DownloadGroup group, boolean notifyPending, boolean checked) {
        if (group == null) return;
        ArrayList<DownloadItem> children = group.items;
        if (children == null || children.size() <= 0) return;
        synchronized (lock) {
            boolean requiresPendingTask = false;
            boolean isVipChapter = false;
            boolean hasWholeBuyChapter = false;
            for (int i = 0; i < children.size(); ++i) {
                DownloadItem item = children.get(i);
                if (item == null) continue;
                if (item.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || item.status == CheckStatus.STATUS_DOWNLOADED) continue;
                if (item.settingFlag == 2 && checked) {
                    if (!isResultFlagSet()) {
                        NovelDownloadDataManager.pendingTasks.add(item);
                        requiresPendingTask = true;
                    }
                    isVipChapter = true;
                }
                if (item.settingFlag == 10) {
                    hasWholeBuyChapter = true;
                }
                item.status = checked ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
                this.updateParentStatus(item);
            }
            if (requiresPendingTask && notifyPending && activity != null) {
                activity.onVipDataReady();
            }
            if (isVipChapter && activity != null) {
                activity.reportSelectVip();
            }
            // A settingFlag 10 chapter in a book the manager marks as needing the whole-book
            // purchase widens the change to the whole list. Java monitors are reentrant, so the
            // nested methods can take the same lock on this thread.
            if (hasWholeBuyChapter && activity != null
                    && NovelDownloadDataManager.needsWholeBuy(activity.getBookId())) {
                if (checked) {
                    this.selectAllItems();
                } else {
                    this.toggleSelection();
                }
            }
            this.updateActivityState();
        }
        this.refreshList();
    }

    // Selects the chapters of the group from the given one onward.
    public final void selectFromItem(boolean skipNotice, DownloadItem downloadItem, DownloadGroup group) {
        if (downloadItem == null || group == null) return;
        if (group.status != CheckStatus.STATUS_DOWNLOADED && group.status != CheckStatus.STATUS_CANT_NOT_CHECK
                && group.items != null && group.items.size() > 0) {
            synchronized (lock) {
                NovelDownloadDataManager.pendingTasks.clear();
                boolean anySelected = false;
                boolean hasUnselected = false;
                int startIndex = -1;
                // Unlike selectSameTypeFrom, every selectable chapter from the clicked one onward
                // is checked, whatever its type. In a group of 5 where the first is downloaded and
                // the third is clicked, the second stays unselected and the third to fifth become
                // checked, giving STATUS_PART_CHECK.
                for (int i = 0; i < group.items.size(); ++i) {
                    DownloadItem item = group.items.get(i);
                    if (item == null) continue;
                    if (item.title.equals(downloadItem.title)) {
                        startIndex = i;
                    }
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    if (startIndex == -1) {
                        hasUnselected = true;
                    } else {
                        // settingFlag 2 chapters are queued only when the notice is wanted, and
                        // this method does not consult isResultFlagSet.
                        if (!skipNotice && item.settingFlag == 2) {
                            NovelDownloadDataManager.pendingTasks.add(item);
                        }
                        item.status = CheckStatus.STATUS_YES_CHECK;
                        anySelected = true;
                    }
                }
                group.status = (anySelected && hasUnselected) ? CheckStatus.STATUS_PART_CHECK
                        : anySelected ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
                this.updateActivityState();
                this.collectCheckedItems();
            }
            this.refreshList();
            if (!skipNotice && NovelDownloadDataManager.pendingTasks.size() > 0 && activity != null) {
                activity.onVipDataReady();
            }
            this.scrollToChild(downloadItem);
            return;
        }
        this.scrollToChild(downloadItem);
    }

    /**
     * onlyTypeOne takes precedence over withTypeTwo. It selects settingFlag 1 alone, withTypeTwo
     * selects 1, 2 and 4, and otherwise 1 and 4 are selected. Chapters that do not match keep
     * their status but mark the group as only partly selected.
     */
    public final void selectItemsByType(boolean withTypeTwo, boolean onlyTypeOne) {
        synchronized (lock) {
            for (int g = 0; g < items.size(); ++g) {
                DownloadGroup group;
                DownloadEntry entry = items.get(g);
                if (!(entry instanceof DownloadGroup)
                        || (group = (DownloadGroup) entry).status == CheckStatus.STATUS_DOWNLOADED
                        || group.status == CheckStatus.STATUS_CANT_NOT_CHECK
                        || group.items == null || group.items.size() <= 0) continue;
                boolean anyYes = false, allSelected = true;
                for (int j = 0; j < group.items.size(); ++j) {
                    DownloadItem item = group.items.get(j);
                    if (item == null) continue;
                    if (item.status == CheckStatus.STATUS_DOWNLOADED
                            || item.status == CheckStatus.STATUS_CANT_NOT_CHECK) continue;
                    int type = item.settingFlag;
                    boolean matches;
                    if (onlyTypeOne) {
                        matches = type == 1;
                    } else if (withTypeTwo) {
                        matches = type == 1 || type == 2 || type == 4;
                    } else {
                        matches = type == 1 || type == 4;
                    }
                    if (!matches) {
                        allSelected = false;
                        continue;
                    }
                    item.status = CheckStatus.STATUS_YES_CHECK;
                    anyYes = true;
                }
                group.status = anyYes
                        ? (allSelected ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK)
                        : CheckStatus.STATUS_NO_CHECK;
            }
            this.updateActivityState();
            this.collectCheckedItems();
        }
        this.refreshList();
    }

    /**
     * True only when a response has been accepted and its status field equals 1. In that case the
     * check methods do not queue settingFlag 2 chapters as pending.
     */
    public boolean isResultFlagSet() {
        if (searchResult == null) return false;
        if (searchResult.status != 1) return false;
        return true;
    }

    /**
     * Declares no methods. scrollToGroup expects the instance stored in callback to be a
     * DownloadListCallbackAdapter.
     */
    public interface AdapterCallback {
    }
}
