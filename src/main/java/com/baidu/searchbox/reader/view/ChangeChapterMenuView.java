package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.reader.menu.chapter.ChapterMenuFragment;

/**
 * The reader's catalog menu: it slides up from the bottom and holds the chapter list and the
 * bookmark pages (ChapterMenuFragment, BookmarkFragment). The pages take its day or night mode
 * and ask it to flip that mode when the reader's colour profile no longer matches it.
 */
public class ChangeChapterMenuView extends BMenuView {
    public FrameLayout content;

    public ChangeChapterMenuView(Context context) {
        super(context);
    }

    public ChangeChapterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    /** The pages' holder, two thirds of the screen high. */
    @Override
    public View getFooterContentView() {
        if (content == null) {
            content = new FrameLayout(getContext());
            content.setId(View.generateViewId());
            content.setMinimumHeight(getResources().getDisplayMetrics().heightPixels * 2 / 3);
        }
        return content;
    }

    /** The chapter list page, put in the first time the menu shows; its taps go to this menu's listener. */
    public ChapterMenuFragment chapterFragment;

    @Override
    public void onShow() {
        if (chapterFragment == null && getContext() instanceof FragmentActivity) {
            chapterFragment = new ChapterMenuFragment();
            chapterFragment.menuView = this;
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), chapterFragment).commitNowAllowingStateLoss();
            chapterFragment.adapter.setMenuListener(q);
        }
        if (chapterFragment != null) {
            chapterFragment.refreshList();
        }
    }

    /** Day becomes night and night becomes day; the subclass hook redraws. */
    public void toggleAlphaMode() {
        alphaMode = alphaMode == ThemeMode.Day ? ThemeMode.Night : ThemeMode.Day;
        onAlphaModeChanged();
    }
}
