package com.baidu.searchbox.reader.ixletia.view.litemenu;

import android.content.Context;

import java.util.List;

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

    public NADefaultMenuView(Context context) {
        super(context);
    }
}
