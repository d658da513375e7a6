package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.novel.chapter.cache.BookIndex;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.book.BookSource;
import app.reader.litemenu.listeners.ChapterCatalogAdapter;
import app.reader.litemenu.listeners.ChapterTitleAdapter;
import app.reader.litemenu.listeners.ItemClickListener;
import reader.chapter.load.PirateChapterLoader;

/**
 * The lite reader's menu: its catalog, its progress bar and its chapter-title filter, each
 * handing the reader's choice to the listener the activity sets.
 */
public class NADefaultMenuView extends NABaseMenuView {

    /**
     * The activity behind the menu's actions.
     */
    public interface MenuActionListener {
    }

    /**
     * A chapter picked in the catalog, by its index in the book.
     */
    public interface ChapterSelectListener {
        void onChapterSelected(int chapterIndex);
    }

    /**
     * The catalog's chapter titles came.
     */
    public interface ChapterListListener {
        void onChapterListLoaded(List<String> titles);
    }

    /**
     * The progress bar was moved to the chapter given.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    /**
     * The titles the menu shows for the page in sight and the first page.
     */
    public interface MenuInfoProvider {
        String getCurrentPageTitle();

        String getFirstPageTitle();
    }

    /**
     * The patterns picked to filter chapter titles with.
     */
    public interface OnTagSelectListener {
        void onSelect(List<String> regexList);
    }

    public MenuActionListener actionListener;
    public ChapterSelectListener chapterSelectListener;
    public ChapterListListener chapterListListener;
    public ProgressListener progressListener;
    public MenuInfoProvider infoProvider;
    public OnTagSelectListener tagSelectListener;

    /**
     * The catalog list's callback: it keeps the number of groups and asks for the chapters of a
     * group that has none yet.
     */
    public static class GroupCountCallback implements ChapterCatalogAdapter.GroupCountListener {
        public final NADefaultMenuView menuView;

        public GroupCountCallback(NADefaultMenuView menuView) {
            this.menuView = menuView;
        }

        public void onGroupCountChanged(int count) {
            menuView.itemCount = count;
        }

        /** The catalog takes the book's directory again, which brings the group's chapters. */
        public void loadGroup(BookIndex group) {
            if (menuView.catalogAdapter != null) {
                menuView.catalogAdapter.reload();
            }
        }
    }

    /** The catalog's list adapter, its number of items and whether it runs from the first chapter. */
    public ChapterCatalogAdapter catalogAdapter;
    public int itemCount;
    public boolean ascending = true;
    /** The menu's key in the reader's menus. */
    public String menuKey = "catalog";
    public long lastClickTime;
    /** The row of menu items, the one picked and the items' names. */
    public ViewGroup itemContainer;
    public int selectedIndex;
    public final List<String> items = new ArrayList<>();
    /** The menu's panel, its header and the view the icon takes its size from. */
    public ViewGroup panel;
    public View headerView;
    public View anchorView;
    public ImageView iconView;
    /** The catalog: the titles of the book's chapters; a tap opens one. */
    public ListView catalogList;
    public ChapterTitleAdapter titleAdapter;

    public NADefaultMenuView(Context context) {
        super(context);
        catalogList = new ListView(context);
        catalogList.setBackgroundColor(Color.WHITE);
        catalogList.setOnItemClickListener(new ItemClickListener(this));
        ((FrameLayout) contentView).addView(catalogList, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2));
    }

    @Override
    public void showMenu(boolean animate) {
        loadCatalog();
        super.showMenu(animate);
    }

    /**
     * The catalog takes the chapter titles of the book's directory (the pirated loader's), and the
     * listener hears of them.
     */
    public void loadCatalog() {
        List<String> titles = new ArrayList<>();
        BookSource model = PirateChapterLoader.getInstance().readerModel;
        if (model instanceof ShiftModelList && ((ShiftModelList) model).bookDirectory != null) {
            for (ChapterList.ChapterItem chapter : ((ShiftModelList) model).bookDirectory.items) {
                titles.add(chapter.chapterName);
            }
        }
        if (chapterListListener != null) {
            chapterListListener.onChapterListLoaded(titles);
        }
        itemCount = titles.size();
        titleAdapter = new ChapterTitleAdapter(getContext(), titles);
        catalogList.setAdapter(titleAdapter);
    }

    public void closeMenu() {
        hideMenu(true);
    }

    /** Scrolls the item row so that the item given comes first. */
    public static void scrollToItem(NADefaultMenuView view, int index) {
        if (view.itemContainer != null && index < view.itemContainer.getChildCount() && view.itemContainer.getParent() instanceof View) {
            View item = view.itemContainer.getChildAt(index);
            ((View) view.itemContainer.getParent()).scrollTo(item.getLeft(), item.getTop());
        }
    }
}
