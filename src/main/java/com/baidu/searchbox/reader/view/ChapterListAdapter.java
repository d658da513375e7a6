/*
 * Feeds a ListView with a book's chapter catalog, mapping list rows to chapter indexes in
 * ascending or reversed order and colouring and labelling each row from the chapter's paid,
 * off-shelf and cached state. setCatalog copies the items on the UI thread of the activity from
 * ReaderHelper and then notifies observers. getView recycles rows through a ViewHolder tag and
 * hands the already-mapped chapter index to bindItemView, which also reads the presenter's current
 * book. The colour, background, order and current-chapter setters only store values, so they take
 * effect on the next bind. A row click goes through ItemClickListener to the menu listener and is
 * then reported as a catalog-click event, plus a chapter-switch event when the chapter differs.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.reader.core.api.ReaderController;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;
import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ChapterList;
import app.reader.preload.callback.DataCallback;
import app.reader.book.BookSource;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import common.util.BitmapUtil;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * bdreader目录适配器
 */

public class ChapterListAdapter extends BaseAdapter {

    public BMenuView.MenuListener menuListener;
    public Context context;
    public LayoutInflater inflater;

    public int itemBackground;
    /**
     * Chapter index drawn with selectedTextColor; a negative value also makes getCount report an
     * empty list.
     */
    public int currentChapter;

    public int normalTextColor;
    public int selectedTextColor;
    public int lockedTextColor;
    public int offlineTextColor;
    public int offShelfTextColor;

    /**
     * Catalog entries in ascending order, replaced wholesale by setCatalog; the index helpers
     * below return a default for a null list or an out-of-range index.
     */
    public ArrayList<ChapterList.ChapterItem> chapters;
    public boolean isLocalTxt = false;
    public final ItemClickListener itemClickListener = new ItemClickListener();
    /**
     * Taken once from ReaderEventHub in the constructor; while it is null, dispatchEvent drops
     * every event.
     */
    public DataCallback actionListener;
    public boolean ascending = true;
    /**
     * False when the current book's getFree is "0"; paid chapters then show the
     * bdreader_chapter_free badge.
     */
    public boolean freeEnabled = true;

    /**
     * Reads the free flag, read type and page index from the current presenter once. With no
     * presenter they keep their defaults (free enabled, not local text, chapter 0), and
     * freeEnabled and isLocalTxt are not recomputed later.
     */
    public ChapterListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter != null) {
            Book vBook = presenter.currentBook;
            if (vBook != null && TextUtils.equals("0", vBook.getFree())) {
                freeEnabled = false;
            }
            if (vBook != null && vBook.getReadType() == BookSource.CatalogType.LOCAL_TXT) {
                isLocalTxt = true;
            } else {
                isLocalTxt = false;
            }
            currentChapter = presenter.getCurrentPageIndex();
        }
        actionListener = ReaderEventHub.sInstance.listener;
    }

    public void setMenuListener(BMenuView.MenuListener listener) {
        menuListener = listener;
    }

    private void dispatchEvent(ReaderEvent event, String... params) {
        if (actionListener != null) {
            actionListener.onDataReady(event, params);
        }
    }

    /**
     * 设置目录数据
     *
     * @param catalog 章节目录
     */
    public void setCatalog(final ChapterList catalog) {
        // With no activity the catalog is ignored and the previous rows stay.
        final Activity activity = ReaderHelper.getFBReader();
        if (activity != null) {
            // Changing chapters and notifying on the UI thread keeps the data in step with the
            // ListView, which calls getCount and getView on that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chapters == null) {
                        chapters = new ArrayList<ChapterList.ChapterItem>();
                    }
                    // Clearing first makes the call a full replacement; a null catalog or null
                    // items leaves an empty list.
                    chapters.clear();
                    if (catalog != null && catalog.items != null) {
                        chapters.addAll(catalog.items);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 是否为正序
     *
     * @param ascending 是否为正序，true为正序，false为逆序
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * 设置背景
     *
     * @param resId 资源id
     */
    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    /**
     * 设置当前章节
     *
     * @param chapter 当前章节
     */
    public void setCurrentChapter(int chapter) {
        currentChapter = chapter;
    }

    /**
     * 设置普通文字颜色
     *
     * @param color 颜色
     */
    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    /**
     * 设置当前章节文字颜色
     *
     * @param color 颜色
     */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /**
     * 设置锁定章节文字颜色
     *
     * @param color 颜色
     */
    public void setLockedTextColor(int color) {
        lockedTextColor = color;
    }

    /**
     * 设置下载章节文字颜色
     *
     * @param color 颜色
     */
    public void setOfflineTextColor(int color) {
        offlineTextColor = color;
    }

    /**
     * 设置章节下架的文字颜色
     *
     * @param color 颜色
     */
    public void setOffShelfTextColor(int color) {
        offShelfTextColor = color;
    }

    /**
     * Only an entry whose version is exactly "0" counts as free; a null entry or an out-of-range
     * index counts as paid.
     */
    public final boolean isPaidChapter(int position) {
        if (chapters != null && position >= 0 && position < chapters.size()) {
            ChapterList.ChapterItem item = chapters.get(position);
            return item == null || !TextUtils.equals(item.version, "0");
        }
        return true;
    }

    /**
     * True only when the chapter id splits on '|' into exactly two parts and the cache reports
     * them cached: "a|b" checks ids "a" and "b", while "a" or "a|b|c" gives false.
     */
    public final boolean isChapterOffline(int position) {
        if (chapters != null && position >= 0 && position < chapters.size()) {
            ChapterList.ChapterItem item = chapters.get(position);
            if (item == null || TextUtils.isEmpty(item.chapterId)) {
                return false;
            }
            String[] ids = item.chapterId.split("\\|");
            if (ids.length != 2) {
                return false;
            }

            AdCache preloader = ReaderManager.getInstance(context).launcher;
            if (preloader == null) {
                return false;
            }
            return preloader.isCachedChapter(ids[0], ids[1]);
        }
        return false;
    }

    /**
     * Encoding 2 or 3 marks an off-shelf chapter; a null entry or a bad index gives false.
     */
    public final boolean isOffShelf(int position) {
        if (chapters != null && position >= 0 && position < chapters.size()) {
            ChapterList.ChapterItem item = chapters.get(position);
            if (item == null) {
                return false;
            }
            int encoding = item.encoding ;
            return encoding == 2 || encoding == 3;
        }
        return false;
    }

    @Override
    public int getCount() {
        // A negative current chapter hides the whole list, not just the highlight.
        if (chapters == null || currentChapter < 0) {
            return 0;
        }

        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // Descending order mirrors the index: with 10 chapters, row 0 maps to chapter 9 and row 9
        // to chapter 0.
        return getChapterName(ascending ? position : chapters.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View convertView = contentView;
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, because the
            // ListView adds the row itself.
            convertView = inflater.inflate(R.layout.bdreader_chapter_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.chapter_name);
            holder.freeView = (TextView)convertView.findViewById(R.id.chapter_free);
            holder.offlineView = (TextView)convertView.findViewById(R.id.chapter_offline);
            // The offline label starts hidden; binding sets its text and colour, and changes its
            // visibility only for local text books.
            holder.offlineView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }

        // Set on every call so that recycled rows pick up a later setItemBackground.
        convertView.setBackgroundResource(itemBackground);

        // bindItemView receives the catalog index, not the row position.
        bindItemView(ascending ? position : (chapters.size() - position - 1), convertView);
        return convertView;
    }

    /**
     * The title colour goes by priority: current chapter first, then off-shelf, else normal, so
     * the current chapter stays highlighted even when off-shelf. The badge visibility is set again
     * on each bind because a recycled row keeps its previous state.
     */
    public final void bindItemView(int position, View convertView) {
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.titleView.setText(BitmapUtil
                .truncateText(getChapterName(position), 16, 35));

        if (position == currentChapter) {
            holder.titleView.setTextColor(selectedTextColor);
        } else if (isOffShelf(position)) {
            holder.titleView.setTextColor(offShelfTextColor);
        } else {
            holder.titleView.setTextColor(normalTextColor);
        }
        holder.offlineView.setTextColor(offlineTextColor);
        if (isOffShelf(position)) {
            holder.freeView.setTextColor(offShelfTextColor);
            holder.freeView.setVisibility(View.VISIBLE);
            holder.freeView.setText("已下架");
        } else  {
            holder.freeView.setTextColor(lockedTextColor);
            // For a book that is not free, paid chapters show the badge and free ones hide it.
            if (!freeEnabled && isPaidChapter(position)) {
                holder.freeView.setVisibility(View.VISIBLE);
                holder.freeView.setText(R.string.bdreader_chapter_free);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // Local text books hide both badges with INVISIBLE, which keeps their space and
            // overrides the choice above.
            if (isLocalTxt) {
                holder.freeView.setVisibility(View.INVISIBLE);
                holder.offlineView.setVisibility(View.INVISIBLE);
            } else {
                final ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
                if (presenter != null) {
                    Book book = presenter.currentBook;
                    AdCache preloader = ReaderManager.getInstance(context).launcher;
                    // While the cache reports the book as limit-free, the badge is forced visible:
                    // free chapters get bdreader_book_limit_free and paid ones
                    // bdreader_chapter_free.
                    if (book != null && preloader != null
                            && preloader.isBookLimitFree()) {
                        holder.freeView.setVisibility(View.VISIBLE);
                        if (!isPaidChapter(position)) {
                            holder.freeView.setText(R.string.bdreader_book_limit_free);
                        } else {
                            holder.freeView.setText(R.string.bdreader_chapter_free);
                        }
                    }
                }
            }
        }

        boolean offline = isChapterOffline(position);
        holder.offlineView.setText(offline ? R.string.bdreader_chapter_offline : R.string.bdreader_chapter_unoffline);
        // ItemClickListener reads the catalog index stored under this key, so a click reports the
        // chapter index whatever the sort order.
        convertView.setTag(R.id.key_catalog_item_position, position);
        convertView.setOnClickListener(itemClickListener);
    }

    /**
     * Returns an empty string for a null list, an out-of-range index, a null entry or an empty
     * name, so callers never get null.
     */
    public final String getChapterName(int position) {
        if (chapters != null && position >= 0 && position < chapters.size()) {
            ChapterList.ChapterItem item = chapters.get(position);
            if (item != null) {
                String chapterName = item.chapterName;
                if (!TextUtils.isEmpty(chapterName)) {
                    return chapterName;
                }
            }
        }

        return "";
    }

    /**
     * 目录条目点击事件响应器
     */
    public class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ViewClickTracker.trackClick(view);
            // This is the catalog index stored by bindItemView, not the row position.
            int position = (Integer)view.getTag(R.id.key_catalog_item_position);
            final ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
            try {
                // menuListener must be set through setMenuListener before any click. A
                // CachedCharStorageException from it makes the presenter reopen the book with
                // null, and the events below are still sent.
                menuListener.onChapterSelected(position);
            } catch (CachedCharStorageException e) {
                if (presenter != null) {
                    presenter.startOpenBook(null);
                }
            }
            if (presenter != null) {
                Book vBook = presenter.currentBook;
                if (vBook != null) {
                    // True when the clicked index differs from the last value stored in
                    // currentChapter.
                    final boolean switchChapter = position != currentChapter;
                    BookSource.CatalogType type = vBook.getReadType();
                    // The reported type code is derived from the read type's ordinal
                    switch (type.ordinal()) {
                        // Ordinal 0 reports code 1 and ordinal 1 reports code 0; ordinals 2 to 4
                        // report their own value, and any other ordinal sends no event.
                        case 0:
                            dispatchEvent(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, String.valueOf(1));
                            if (switchChapter) {
                                dispatchEvent(ReaderEvent.EVENT_SWITCH_CHAPTER, String.valueOf(1));
                            }
                            break;
                        case 1:
                            dispatchEvent(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, String.valueOf(0));
                            if (switchChapter) {
                                dispatchEvent(ReaderEvent.EVENT_SWITCH_CHAPTER, String.valueOf(0));
                            }
                            break;
                        case 2:
                            dispatchEvent(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, String.valueOf(2));
                            if (switchChapter) {
                                dispatchEvent(ReaderEvent.EVENT_SWITCH_CHAPTER, String.valueOf(2));
                            }
                            break;
                        case 3:
                            dispatchEvent(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, String.valueOf(3));
                            if (switchChapter) {
                                dispatchEvent(ReaderEvent.EVENT_SWITCH_CHAPTER, String.valueOf(3));
                            }
                            break;
                        case 4:
                            dispatchEvent(ReaderEvent.EVENT_CLICK_CATALOG_ITEM, String.valueOf(4));
                            if (switchChapter) {
                                dispatchEvent(ReaderEvent.EVENT_SWITCH_CHAPTER, String.valueOf(4));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Cached in the row's plain tag, while the position lives under a separate key, so binding
     * avoids repeated findViewById calls.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView freeView;
        public TextView offlineView;
    }
}
