/*
 * Shows the full-book playback catalog as a popup over the content view of the current activity.
 * onClose builds the popup once and reuses it afterwards. It loads chapters into the popup's
 * CatalogView and registers a listener there that dismisses the popup. Because CatalogView also
 * fires that listener after each chapter tap, choosing a chapter closes the catalog. dismiss and
 * isDismissible only act once the popup exists.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;

import app.novel.base.runtime.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import novel.core.app.ui.common.popup.menu.base.BaseListener;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.media.ui.ScreenUtils;
import app.reader.tts.catalog.CatalogDismissListener;

/**
 * 全本播放目录页面
 */
public class CatalogMenuView implements DialogCallback {

    /**
     * Created on the first onClose and kept for every later call.
     */
    public CatalogMenuPopup menu;
    public final Context context;

    @Override
    public void onClose() {
        Activity activity = ActivityHolder.getCurrentActivity();
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Built only once, so later calls keep the parent found on the first call even if another
        // activity is now in front.
        if (menu == null) {
            menu = new CatalogMenuPopup(context, parent);
        }

        // The catalog view sits inside the popup's menu layout; if it is not found, the popup is
        // still shown but no chapters are loaded.
        CatalogView chapterView = (CatalogView) menu.menuView.findViewById(R.id.catalog_container);
        if (chapterView != null) {
            chapterView.loadChapters();
            chapterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewClickTracker.trackClick(view);
                    menu.dismiss(true);
                }
            });
        }
        menu.show();
    }

    @Override
    public void dismiss() {
        if (menu != null) {
            menu.dismiss(true);
        }
    }

    public CatalogMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDismissible() {
        // Returns true only while the popup is showing, and false before it has first been built.
        if (menu != null) {
            return menu.isShowing();
        }
        return false;
    }

    public static class CatalogMenuPopup extends BaseListener {

        public BaseCatalogMenuView menuView;

        public CatalogMenuPopup(Context context, View parent) {
            super(context, parent);
            // menuView is read straight after super returns, and createMenuView is the only place
            // that assigns it.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) menuView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            NovelRuntime.getAppContext();
            // The height follows the content, and the popup starts 43 dp below the top, converted
            // to pixels.
            lp.topMargin = ScreenUtils.dpToPx(43.0F);
            menuView.setLayoutParams(lp);
            window.setOnDismissListener(new CatalogDismissListener(this));
        }

        @Override
        public BaseMenuView createMenuView() {
            menuView = new BaseCatalogMenuView(context);
            return menuView;
        }
    }

    public static class BaseCatalogMenuView extends BaseMenuView {

        public BaseCatalogMenuView(Context context) {
            super(context);

            // 目录菜单布局
            View mCatalogView = LayoutInflater.from(context).inflate(
                    R.layout.bdreader_catalog_menu_layout, null);
            // 设置播报目录标题栏颜色
            TextView catalogTitle = (TextView) mCatalogView.findViewById(R.id.tts_catalog_title);
            catalogTitle.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
            // 底部关闭按钮上方的分割线
            View catalogLine = mCatalogView.findViewById(R.id.tts_catalog_line);
            catalogLine.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 makes the catalog take up the space the menu content area has left, when
            // that area is a LinearLayout.
            layoutParams.weight = 1;
            setMenuContent(mCatalogView, layoutParams);
            closeButton.setText("关闭");
        }
    }

}
