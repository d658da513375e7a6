/*
 * Feeds an ExpandableListView with the cached chapter catalog: groups are BookIndex volumes taken
 * from the loader's cachedDirectory, and their chapters are the child rows. syncGroups pulls the
 * list, and getGroupView and getChildView bind rows using colors and drawables cached by
 * loadResources; a group with no chapters still reports one child, so a loading footer can stand
 * in for it. The selection lives in selectedGroup, selectedChild and keyword: selectChapter
 * searches by name and schedules expansion and a refresh on the main thread, while getChildView
 * can also claim the selection when a bound row's label equals keyword. reload re-syncs and, if
 * nothing is selected yet, posts a keyword search; onGroupExpanded collapses every other group,
 * and bindHeaderView fills the pinned header.
 */
package app.reader.litemenu.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import novel.ad.util.NovelAdUtils;
import app.reader.data.PiratedCatalogLoader;
import app.reader.core.api.ResultCallbacks;
import app.reader.menu2.ReaderHelper;
import reader.chapter.load.PirateChapterLoader;
import ixletia.task.ReaderThreads;
import app.reader.util.ReaderUtils;
import app.novel.chapter.cache.BookIndex;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import com.baidu.searchbox.reader.ixletia.view.litemenu.HeaderFixedExpandableListView;
import com.baidu.searchbox.reader.ixletia.view.litemenu.NADefaultMenuView.GroupCountCallback;
import com.example.novelaarmerge.R;
import reader.manager.ReaderManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expandable adapter for the chapter catalog shown in the reader menu.
 */
public class ChapterCatalogAdapter extends BaseExpandableListAdapter implements HeaderFixedExpandableListView.HeaderAdapter {

    public List<BookIndex> groups;
    public Context context;
    public HeaderFixedExpandableListView listView;
    /**
     * -1 in both selected fields means no chapter is selected; otherwise they hold the group and
     * child index of the highlighted row.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;
    /**
     * Group of the list's first visible row, refreshed each time resolveChildKind runs.
     */
    public int firstVisibleGroup = 0;
    /**
     * Chapter name to highlight; set by selectChapter and compared to each bound child label in
     * getChildView.
     */
    public String keyword;
    public int titleColor;
    public int postfixColor;
    public int selectedColor;
    public boolean pendingRefresh = false;
    /**
     * Maps a group position to the indicator ImageView last bound for it; because rows are
     * recycled, one ImageView can sit under several positions.
     */
    public SparseArray<ImageView> indicatorViews;
    public Drawable expandedIndicator;
    public Drawable collapsedIndicator;
    /**
     * Rows left in a group from the child passed to resolveChildKind, 0 for the last child or a
     * collapsed header.
     */
    public int remainingCount;
    /**
     * Must also be a GroupCountCallback at runtime, since getGroupCount casts it to that type.
     */
    public ChapterCatalogAdapter.GroupCountListener groupCountListener;

    /**
     * Listeners and the pinned header are installed first, then the groups are read from the cache
     * and the colors and indicator drawables loaded, so the first bind already has data and
     * styling.
     */
    public ChapterCatalogAdapter(Context context, HeaderFixedExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        this.initListeners();
        this.indicatorViews = new SparseArray<>();
        this.syncGroups();
        this.loadResources();
    }

    @Override
    public BookIndex getGroup(int groupPosition) {
        // Out-of-range positions or a missing list give null rather than throwing.
        return groups != null && groupPosition >= 0 && groupPosition < groups.size() ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        int groupCount = groups != null ? groups.size() : 0;
        // Each call reports the current count, so every layout pass that asks for the count also
        // notifies the listener.
        if (groupCountListener != null) {
            ((GroupCountCallback) groupCountListener).onGroupCountChanged(groupCount);
        }

        return groupCount;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = childCountOf(groupPosition);
        // An empty or missing chapter list still yields one child, the placeholder that
        // getChildView renders as a loading footer.
        return childrenCount > 0 ? childrenCount : 1;
    }

    @Override
    public ChapterList.ChapterItem getChild(int groupPosition, int childPosition) {
        if (groups != null) {
            List<ChapterList.ChapterItem> chapters = groups.get(groupPosition).chapters;
            // For the placeholder child of an empty group this returns null instead of indexing
            // into the empty list.
            if (chapters != null && chapters.size() > 0) {
                return chapters.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        try {
            ChapterList.ChapterItem child = getChild(groupPosition, childPosition);
            // The placeholder row has no chapter and stays selectable.
            if (child == null) {
                return true;
            }
            String chapterName = child.chapterName;
            // Chapters whose name carries the ##-wrapped marker cannot be selected.
            if (!TextUtils.isEmpty(chapterName) && chapterName.contains("##\u5df2\u4e0b\u67b6##")) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new MenuItemHolder(this, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.labelView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.titleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            holder.iconView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        holder.labelView.setTextColor(titleColor);
        holder.titleView.setTextColor(postfixColor);
        indicatorViews.put(groupPosition, holder.iconView);
        // Chooses the expand or normal drawable by state; if loadResources got no drawable, the
        // image already in the view is left in place.
        Drawable indicator = isExpanded ? expandedIndicator : collapsedIndicator;
        if (indicator != null) {
            indicatorViews.get(groupPosition).setImageDrawable(indicator);
        }

        BookIndex group = getGroup(groupPosition);
        if (group != null) {
            // A group row shows the BookIndex id as its label, with the postfix text cleared.
            String groupName = group.id;
            holder.titleView.setText("");
            holder.labelView.setText(groupName);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Empty groups get a loading footer with blank text and a 60dp width instead of a chapter
        // row.
        if (childCountOf(groupPosition) <= 0) {
            View loadingView = inflater.inflate(R.layout.bdreader_listview_loading_footer, parent, false);
            TextView loadingText = (TextView) loadingView.findViewById(R.id.footer_message);
            loadingText.setText("");
            loadingView.getLayoutParams().width = ReaderUtils.dipToPixels(context, 60.0F);
            return loadingView;
        } else {
            // A recycled loading footer carries no MenuItemHolder tag, so it is dropped and a
            // fresh chapter row is inflated.
            if (convertView != null && convertView.findViewById(R.id.footer_loading_progress) != null) {
                convertView = null;
            }

            MenuItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
                holder = new MenuItemHolder(this, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
                holder.labelView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
                holder.titleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
                // Child rows keep the indicator's space but hide the icon.
                holder.iconView.setVisibility(View.INVISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }

            holder.labelView.setTextColor(titleColor);
            holder.titleView.setTextColor(postfixColor);
            ChapterList.ChapterItem child = getChild(groupPosition, childPosition);
            if (child != null) {
                String chapterLabel = child.chapterName;
                boolean offline = false;
                if (!TextUtils.isEmpty(chapterLabel)) {
                    // A name containing the ##-wrapped marker is shown without it, in the postfix
                    // color, with the bare marker text as the postfix.
                    if (chapterLabel.contains("##\u5df2\u4e0b\u67b6##")) {
                        chapterLabel = chapterLabel.replace("##\u5df2\u4e0b\u67b6##", "");
                        offline = true;
                        holder.labelView.setTextColor(postfixColor);
                    }
                } else {
                    holder.labelView.setTextColor(titleColor);
                }

                // If this row is not the stored selection, a label equal to keyword claims it
                // during binding; e.g. keyword "Chapter 3" matching child 2 of group 0 sets
                // selectedGroup 0 and selectedChild 2 and paints the row selectedColor. The
                // comparison uses the label after the marker is stripped.
                if (selectedGroup != groupPosition || selectedChild != childPosition) {
                    if (keyword != null && keyword.equals(chapterLabel)) {
                        selectedGroup = groupPosition;
                        selectedChild = childPosition;
                        holder.labelView.setTextColor(selectedColor);
                    }
                } else {
                    holder.labelView.setTextColor(selectedColor);
                }

                holder.titleView.setText(offline ? "\u5df2\u4e0b\u67b6" : "");
                holder.labelView.setText(chapterLabel);
            }

            return convertView;
        }
    }

    public void reload() {
        // Captured before syncGroups; only when nothing was selected is a keyword search posted
        // after the refresh.
        boolean shouldAutoOpen = selectedGroup == -1 && selectedChild == -1;
        this.syncGroups();
        super.notifyDataSetChanged();
        if (shouldAutoOpen && !TextUtils.isEmpty(keyword)) {
            // Runs selectChapter(keyword, null) as a separate task rather than inline.
            ReaderThreads.postDelayedTask(new KeywordSelectRunnable(this), 0L);
        }
    }

    public final void syncGroups() {
        // Assumes the loader's readerModel is a ShiftModelList, or the cast fails; when the cache
        // has no directory the previous groups stay, so a missing catalog never clears the list.
        ChapterList cachedDirectory = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).cachedDirectory;
        if (cachedDirectory != null) {
            groups = cachedDirectory.chapters;
        }
    }

    /**
     * Real chapter count of a group, 0 when groups or its chapter list is null; unlike
     * getChildrenCount it does not count the placeholder.
     */
    public final int childCountOf(int groupPosition) {
        if (groups != null) {
            List<ChapterList.ChapterItem> chapters = groups.get(groupPosition).chapters;
            if (chapters != null) {
                return chapters.size();
            }
        }
        return 0;
    }

    /**
     * Position of chapter in the flat items list of the cached directory, matched by chapterId;
     * returns 0 both for the first chapter and when there is no match, no catalog or a null
     * chapter.
     */
    public final int indexOfChild(ChapterList.ChapterItem chapter) {
        ChapterList catalog = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).cachedDirectory;
        if (catalog != null) {
            List<ChapterList.ChapterItem> chapters = catalog.items;
            if (chapters != null && chapter != null) {
                int size = chapters.size();
                for (int i = 0; i < size; ++i) {
                    ChapterList.ChapterItem candidate = chapters.get(i);
                    if (chapter.chapterId.equals(candidate.chapterId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Collapses every other expanded group so only the newly expanded one stays open.
        int count = listView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition && listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
    }

    /**
     * Classifies a position and records firstVisibleGroup and remainingCount as side effects: 2
     * for the last child, 0 for the header of a collapsed group (childPosition -1), 1 otherwise.
     * With 5 chapters, child 1 gives 1 and remainingCount 4, child 4 gives 2; an empty group
     * counts as 1, so its placeholder child 0 gives 2.
     */
    public int resolveChildKind(int groupPosition, int childPosition) {
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        firstVisibleGroup = ExpandableListView.getPackedPositionGroup(listView.getExpandableListPosition(firstVisibleIndex));
        int childCount = childCountOf(groupPosition);
        if (childCount <= 0) {
            childCount = 1;
        }

        if (childPosition == childCount - 1) {
            remainingCount = 0;
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            remainingCount = 0;
            return 0;
        } else {
            remainingCount = childCount - childPosition;
            return 1;
        }
    }

    public final void loadResources() {
        // Colors and indicator drawables are read once here and reused by every bind until this is
        // called again.
        titleColor = ReaderHelper.getNovelResColor("NC3");
        postfixColor = NovelAdUtils.getColorById(R.color.GC5);
        selectedColor = NovelAdUtils.getColorById(R.color.GC7);
        expandedIndicator = ReaderHelper.getNovelResDrawable("bdreader_chapter_list_group_item_indicator_expand");
        collapsedIndicator = ReaderHelper.getNovelResDrawable("bdreader_chapter_list_group_item_indicator_normal");
    }

    /**
     * Does nothing without a list; otherwise routes group and child clicks to listeners holding
     * this adapter and inflates the title layout as the pinned header.
     */
    public final void initListeners() {
        if (listView != null) {
            listView.setOnGroupClickListener(new GroupClickListener(this));
            listView.setOnChildClickListener(new MenuChildClickListener(this));
            LayoutInflater inflater = LayoutInflater.from(context);
            listView.setHeaderView(inflater.inflate(R.layout.na_novel_chapter_list_item_title, listView, false));
        }

    }

    /**
     * The header's holder also keeps the background view; the header always shows the expanded
     * indicator and the NC81 background color.
     */
    public void bindHeaderView(View headerView, int groupPosition, int position, int fromTop) {
        Object tag = headerView.getTag();
        MenuItemHolder holder;
        if (tag == null) {
            holder = new MenuItemHolder(this, null);
            holder.iconView = (ImageView) headerView.findViewById(R.id.iv_na_novel_chapter_list_item_indicator);
            holder.labelView = (TextView) headerView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.rootView = headerView.findViewById(R.id.ll_na_novel_chapter_list_item_bg);
            headerView.setTag(holder);
        } else {
            holder = (MenuItemHolder) tag;
        }

        String groupName = getGroup(groupPosition).id;
        holder.labelView.setText(groupName);
        holder.labelView.setTextColor(titleColor);
        holder.iconView.setImageDrawable(expandedIndicator);
        holder.rootView.setBackgroundColor(ReaderHelper.getNovelResColor("NC81"));
    }

    /**
     * An empty name changes nothing, not even keyword. Otherwise the selection is reset and groups
     * are scanned in order for the first chapter whose name equals chapterName exactly.
     */
    public void selectChapter(String chapterName, String chapterUrl) {
        if (!TextUtils.isEmpty(chapterName)) {
            keyword = chapterName;
            selectedGroup = -1;
            selectedChild = -1;
            int groupCount = getGroupCount();
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                BookIndex group = getGroup(groupIndex);
                List<ChapterList.ChapterItem> chapters = group.chapters;
                if (chapters != null && chapters.size() > 0) {
                    int childCount = chapters.size();
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        ChapterList.ChapterItem chapter = chapters.get(childIndex);
                        if (chapter != null && chapterName.equals(chapter.chapterName)) {
                            selectedGroup = groupIndex;
                            selectedChild = childIndex;
                            break;
                        }
                    }

                    // Leaves the outer loop once the inner loop has found a match.
                    if (selectedGroup != -1 && selectedChild != -1) {
                        break;
                    }
                }
            }

            if (selectedGroup != -1 && selectedChild != -1) {
                int group = selectedGroup;
                int child = selectedChild;
                selectedGroup = group;
                selectedChild = child;
                int childrenCount = childCountOf(group);
                // Expansion is posted after 200 ms and only for a group with chapters and an
                // existing list; the adapter refresh is queued on the main thread either way.
                if (listView != null && childrenCount > 0) {
                    ReaderThreads.postDelayedOnMain(new ExpandGroupRunnable(this, group, child), 200L);
                }

                ReaderThreads.runOnMainThread(new ReloadAdapterRunnable(this));
            } else {
                // No match: the list is refreshed and, when a URL is given and a view controller
                // exists, a pirated_reader_map_url_to_menu message carrying the URL under data is
                // handed to the PiratedCatalogLoader.
                ReaderThreads.runOnMainThread(new NotifyAdapterRunnable(this));
                try {
                    if (TextUtils.isEmpty(chapterUrl)) {
                        return;
                    }

                    JSONObject action = new JSONObject();
                    action.put("type", "pirated_reader_map_url_to_menu");
                    JSONObject payload = new JSONObject();
                    payload.put("url", chapterUrl);
                    action.put("data", payload);
                    ResultCallbacks callbacks = ReaderManager.getInstance(null).viewController;
                    if (callbacks == null) {
                        return;
                    }

                    // viewController must be a PiratedCatalogLoader for this cast to succeed.
                    PiratedCatalogLoader loader = (PiratedCatalogLoader) callbacks;
                    loader.handlePushMessage(action.toString());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }

        }
    }

    /**
     * Declares no methods; getGroupCount relies on the instance also being a GroupCountCallback.
     */
    public interface GroupCountListener {
    }
}
