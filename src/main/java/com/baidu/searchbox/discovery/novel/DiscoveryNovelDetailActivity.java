package com.baidu.searchbox.discovery.novel;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.novel.lib.catalog.CatalogBookInfo;

import app.novel.net.callback.NetworkUtils;
import app.reader.novel.ui.detail.bottom.model.BottomButtonInfo;

/**
 * A book's detail page of the novel store, fetched (usually posted with the book's gid) from the
 * url its intent names.
 */
public class DiscoveryNovelDetailActivity extends DiscoveryNovelWebActivity {

    /** Handles a tap on an item of the page's bottom toolbar (NovelBottomToolBarActivity). */
    public interface MenuItemHandler {
        void onItemClick(android.view.View view, app.novel.ui.actionbar.ViewHolder item);
    }

    /** Told when the page's add-to-shelf button has put the book on the shelf. */
    public interface AddShelfCallback {
        void onAddedToShelf();
    }

    /** The book the page last asked to show the catalog of, and whether it is read free for a time. */
    public CatalogBookInfo catalogInfo;
    public boolean catalogTimeFree;
    /** The bottom buttons the page describes; the page's bridge fills it in. */
    public BottomButtonInfo bottomButtonInfo;
    public LinearLayout bottomBar;

    /*
     * Homes of what the page's tasks (app.novel.discovery.ui) read, under the names they use: the
     * light browser the page may run in (browserWrapper), the list a position is selected in (listView), the book
     * and the handler the loaded items go to (message 3). Null until the page sets them.
     */
    public com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper browserWrapper;
    public android.widget.ListView listView;
    public android.content.Context context = this;
    public String bookId;
    public android.os.Handler handler;
    /** The panel the page slides in and out (ShowAnimationListener, HideAnimationListener); null until the page sets one. */
    public SlidePanel slidePanel;

    /** A panel over the page with a dimmed close background behind it. */
    public static class SlidePanel extends android.widget.FrameLayout {
        public final android.view.View closeBg;

        public SlidePanel(android.content.Context context) {
            super(context);
            closeBg = new android.view.View(context);
            closeBg.setBackgroundColor(0x80000000);
            addView(closeBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setCloseBgVisibility(boolean visible) {
            closeBg.setVisibility(visible ? VISIBLE : GONE);
        }

        /** Home of what ShowAnimationListener calls once the panel has slid in; the first commit names no work for it. */
        public void b(int state) {
        }
    }

    /*
     * Homes of what the panel's animation listeners call on the page as the panel slides; the
     * first commit names no work for them.
     */
    public static void c(DiscoveryNovelDetailActivity activity, boolean showing) {
    }

    public void Z() {
    }

    /** Loads the page the intent names again. */
    public static void handleIntent(DiscoveryNovelDetailActivity activity, Intent intent) {
        if (activity != null) {
            activity.loadPage(intent);
        }
    }

    /** Shows the book's catalog: its name, author and latest chapter. */
    public void showCatalog(CatalogBookInfo info, boolean timeFree) {
        if (info == null || isFinishing()) {
            return;
        }
        catalogInfo = info;
        catalogTimeFree = timeFree;
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(info.author)) {
            message.append(info.author);
        }
        if (!TextUtils.isEmpty(info.latestChapter)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(info.latestChapter);
        }
        new AlertDialog.Builder(this).setTitle(info.bookName).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The page's bottom buttons, made empty on first use. */
    public BottomButtonInfo getBottomButtonInfo() {
        if (bottomButtonInfo == null) {
            bottomButtonInfo = new BottomButtonInfo();
            bottomButtonInfo.fromAction = NovelHomeActivity.fromAction;
        }
        return bottomButtonInfo;
    }

    /** Shows a button under the page for each of info's buttons that has a text. */
    public void updateBottomButtons(BottomButtonInfo info) {
        if (info == null || webView == null) {
            return;
        }
        bottomButtonInfo = info;
        if (bottomBar == null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            bottomBar = new LinearLayout(this);
            root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(root);
        }
        bottomBar.removeAllViews();
        for (BottomButtonInfo.ButtonData data : new BottomButtonInfo.ButtonData[] {
                info.shelfButton, info.ruleButton, info.readButton}) {
            if (data == null || TextUtils.isEmpty(data.content)) {
                continue;
            }
            Button button = new Button(this);
            button.setText(data.content);
            final String scheme = data.scheme;
            if (!TextUtils.isEmpty(scheme)) {
                button.setOnClickListener(v -> NetworkUtils.startActivitySafe(this,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(scheme))));
            }
            bottomBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
