package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.menu2.MainMenuAnimListener;
import app.reader.menu2.MainMenuHideListener;
import app.reader.menu2.PopupConfig;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.RewardClickListener;
import app.reader.page2.ReaderPresenter;
import reader.manager.BookInfo;

import com.example.novelaarmerge.R;

/**
 * The reader's main menu, opened by a tap on the page: a title bar (titleBar) at the top with back, voice
 * and more, and a bar of items at the bottom. Each button hands its item code to the menu
 * listener: -1 back, 0 catalog, 1 progress, 2 day/night, 3 settings, 7 more, 8 voice. The title bar
 * also holds the host's items of the book (its ReaderMenu: comments) and, where the host takes the
 * reader's actions, the download entry (action 4).
 */
public class MainMenuView extends BMenuView {
    public static final int ITEM_BACK = -1;
    public static final int ITEM_CATALOG = 0;
    public static final int ITEM_PROGRESS = 1;
    public static final int ITEM_NIGHT = 2;
    public static final int ITEM_SETTING = 3;
    public static final int ITEM_MORE = 7;
    public static final int ITEM_VOICE = 8;

    public RelativeLayout titleBar;
    public LinearLayout bottomBar;
    public TextView nightItem;
    /** The host's items and the download entry, at the right of the title bar. */
    public LinearLayout hostBar;
    /** A host's action bar over the menu, themed 0 for day and 1 for night (MainMenuAlphaRunnable); null for none. */
    public ActionBar actionBar;

    /** The host's action bar as the menu themes it. */
    public interface ActionBar {
        void setThemeMode(int mode);
    }

    public MainMenuView(Context context) {
        super(context);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(item(R.string.bdreader_menu_catalog, ITEM_CATALOG), weighted());
        bottomBar.addView(item(R.string.bdreader_menu_progress, ITEM_PROGRESS), weighted());
        nightItem = item(R.string.bdreader_menu_night, ITEM_NIGHT);
        bottomBar.addView(nightItem, weighted());
        bottomBar.addView(item(R.string.bdreader_menu_setting, ITEM_SETTING), weighted());
        return bottomBar;
    }

    /** Adds the title bar above the views of BMenuView. */
    @Override
    public void buildViews() {
        if (built) {
            return;
        }
        super.buildViews();
        titleBar = new RelativeLayout(getContext());
        titleBar.setVisibility(View.GONE);
        TextView back = item(R.string.bdreader_menu_back, ITEM_BACK);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(back, left);
        LinearLayout right = new LinearLayout(getContext());
        right.addView(item(R.string.bdreader_menu_voice, ITEM_VOICE));
        right.addView(item(R.string.bdreader_menu_more, ITEM_MORE));
        hostBar = new LinearLayout(getContext());
        right.addView(hostBar);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(right, rightParams);
        addView(titleBar, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        showHostItems();
    }

    /** Puts the host's items of the book and, when the host takes the reader's actions, the download entry in the title bar. */
    public void showHostItems() {
        if (hostBar == null) {
            return;
        }
        hostBar.removeAllViews();
        ReaderMenu menu = getMenu();
        if (menu != null) {
            for (PopupConfig config : menu.items) {
                TextView view = item(0, 0);
                view.setText(config.content);
                view.setOnClickListener(new RewardClickListener(this, config));
                hostBar.addView(view);
            }
            if (menu.actionListener != null) {
                TextView download = item(R.string.bdreader_menu_download, 0);
                download.setOnClickListener(v -> {
                    if (menu.actionListener.handleReaderAction(4, getContext(), getBookInfo())) {
                        hide();
                    }
                });
                hostBar.addView(download);
            }
        }
        onAlphaModeChanged();
    }

    public TextView item(int textId, int code) {
        TextView view = new TextView(getContext());
        if (textId != 0) {
            view.setText(textId);
        }
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onItemClick(code);
            }
        });
        return view;
    }

    public static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    @Override
    public void onShow() {
        titleBar.setVisibility(View.VISIBLE);
        Animation down = slide(-1f, 0f);
        down.setAnimationListener(new MainMenuAnimListener(this));
        titleBar.startAnimation(down);
    }

    @Override
    public void onHide() {
        Animation up = slide(0f, -1f);
        up.setAnimationListener(new MainMenuHideListener(this));
        titleBar.startAnimation(up);
    }

    /** The title bar has slid in. */
    public static void onTitleBarShown(MainMenuView view) {
        if (view.titleBar != null) {
            view.titleBar.clearAnimation();
        }
    }

    /** Day and night colours; the night item offers the other mode. */
    @Override
    public void onAlphaModeChanged() {
        if (titleBar == null) {
            return;
        }
        boolean day = getAlphaMode() == ThemeMode.Day;
        int background = day ? Color.rgb(0xf5, 0xf5, 0xf5) : Color.rgb(0x22, 0x22, 0x22);
        int text = day ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xaa, 0xaa, 0xaa);
        titleBar.setBackgroundColor(background);
        bottomBar.setBackgroundColor(background);
        tint(titleBar, text);
        tint(bottomBar, text);
        nightItem.setText(day ? R.string.bdreader_menu_night : R.string.bdreader_menu_day);
    }

    public static void tint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }

    /** Takes the reader's current day or night mode and the host's items of the book again. */
    public void refresh() {
        showHostItems();
        syncAlphaMode();
    }

    /** Takes the colours and the night item's word again and lays the bars out anew (after a turn of the screen). */
    public void refreshMenu() {
        onAlphaModeChanged();
        requestLayout();
    }

    /** The host's menu of the book, as the reader this menu is shown in last took it; null before. */
    public ReaderMenu getMenu() {
        return getContext() instanceof org.geometerplus.android.fbreader.FBReader
                ? ((org.geometerplus.android.fbreader.FBReader) getContext()).readerMenu : null;
    }

    /** The book shown, as the host's actions take it: the open book at its chapter, or the reader's book info. */
    public BookInfo getBookInfo() {
        ReaderPresenter presenter = ReaderHelper.getReaderController();
        if (presenter != null && presenter.currentBook != null) {
            return presenter.currentBook.createBookInfo();
        }
        return getContext() instanceof org.geometerplus.android.fbreader.FBReader
                ? ((org.geometerplus.android.fbreader.FBReader) getContext()).book : new BookInfo();
    }
}
