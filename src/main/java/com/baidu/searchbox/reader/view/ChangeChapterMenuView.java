package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.novelaarmerge.R;

import app.reader.menu.chapter.BookmarkFragment;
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

    /** The tabs over the pages (chapters, bookmarks) and the pages' holder, two thirds of the screen high. */
    public LinearLayout footer;

    @Override
    public View getFooterContentView() {
        if (footer == null) {
            content = new FrameLayout(getContext());
            content.setId(View.generateViewId());
            LinearLayout tabs = new LinearLayout(getContext());
            tabs.setBackgroundColor(Color.WHITE);
            tabs.addView(tab(R.string.bdreader_menu_catalog, false), MainMenuView.weighted());
            tabs.addView(tab(R.string.bdreader_menu_bookmarks, true), MainMenuView.weighted());
            footer = new LinearLayout(getContext());
            footer.setOrientation(LinearLayout.VERTICAL);
            footer.addView(tabs);
            // the pages' holder is two thirds of the screen high, so the chapter list fills it
            footer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels * 2 / 3));
        }
        return footer;
    }

    public TextView tab(int textId, boolean bookmarks) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> showPage(bookmarks));
        return view;
    }

    /** The bookmark page, put in the first time its tab is tapped. */
    public BookmarkFragment bookmarkFragment;

    /** Shows the bookmark page (listing the book's bookmarks anew) or the chapter list. */
    public void showPage(boolean bookmarks) {
        if (chapterFragment == null) {
            return;
        }
        FragmentTransaction transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (bookmarks && bookmarkFragment == null) {
            bookmarkFragment = new BookmarkFragment();
            bookmarkFragment.chapterMenuView = this;
            transaction.add(content.getId(), bookmarkFragment);
        }
        if (bookmarkFragment != null) {
            if (bookmarks) {
                transaction.show(bookmarkFragment);
            } else {
                transaction.hide(bookmarkFragment);
            }
        }
        if (bookmarks) {
            transaction.hide(chapterFragment);
        } else {
            transaction.show(chapterFragment);
        }
        transaction.commitNowAllowingStateLoss();
        if (bookmarks) {
            bookmarkFragment.updateTheme();
        }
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
            chapterFragment.adapter.setMenuListener(menuClickListener);
        }
        if (chapterFragment != null) {
            chapterFragment.applyThemeColors(getAlphaMode());
            chapterFragment.refreshList();
        }
        if (bookmarkFragment != null && !bookmarkFragment.isHidden()) {
            bookmarkFragment.updateTheme();
        }
    }

    /** Day becomes night and night becomes day; the subclass hook redraws. */
    public void toggleAlphaMode() {
        alphaMode = alphaMode == ThemeMode.Day ? ThemeMode.Night : ThemeMode.Day;
        onAlphaModeChanged();
    }
}
