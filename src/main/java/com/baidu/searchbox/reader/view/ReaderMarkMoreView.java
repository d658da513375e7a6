/*
 * Builds and drives the reader's second-level "more" menu. bindViews asks the launcher's AdCache
 * for the menu view and pulls the bookmark, danmu, comment and detail TextViews out of a fixed
 * child layout. It then sets their visibility from the current book and attaches the click
 * listeners. setAnchorView must run before bindViews, because the anchor is passed to the view
 * query. setMainMenu must run before any bookmark refresh or click, since those read the main
 * menu. The comment, danmu and detail clicks share a 500 ms rapid-click guard and close the menu
 * through dismissMenu, which runs the controller's "menu_hide" action and then posts a dismiss
 * event.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;

import com.example.novelaarmerge.R;

import app.reader.book.BookSource;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;

import lib.stats.tracker.click.ClickTracker;

import app.reader.page2.ReaderPresenter;
import app.reader.text.config.action.ActionMap;

import novel.ad.util.NovelAdUtils;
import app.reader.util.ReaderUtils;
import app.reader.clipboard.DanmuGuide;
import app.reader.menu2.ReaderMenuItem;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.BookmarkClickTask;
import app.reader.core.api.ReaderController;
import ad.reader.overlay.CanvasAdManager;
import app.reader.preload.callback.DataCallback;
import app.novel.discovery.ui.ReaderMenuActionHandler;

/**
 * 更多菜单 View 组合逻辑
 */
public class ReaderMarkMoreView {

    public Context context;
    /**
     * Set in bindViews to the launcher AdCache; the detail click opens the book detail through it
     * and skips that step while it is null.
     */
    public AdCache manager;
    public ViewGroup moreContainer;//更多菜单的二层容器

    public View anchorView;//更多菜单外层容器
    public MainMenuView mainMenu; //主菜单
    public TextView bookmarkView;
    public TextView danmuView;
    public TextView commentView;
    public TextView detailView;
    public String sourceTag;//作品锚点（用于跳转评论列表）
    /**
     * Created lazily on the first comment click and reused afterwards, so its label keeps the
     * source tag captured when bindCommentClick ran.
     */
    public ReaderMenuItem popupWindow;
    /**
     * Guards the barrage exposure log so bindViews reports it at most once per instance, even if
     * it is called again.
     */
    public boolean barrageReported;
    public View moreMenuView;//更多菜单二层 View


    public ReaderMarkMoreView(Context context) {
        this.context = context;
    }

    /**
     * 设置锚点 View
     */
    public void setAnchorView(View view) {
        anchorView = view;
    }

    /**
     * 设置主菜单 View
     */
    public void setMainMenu(MainMenuView mainMenu) {
        this.mainMenu = mainMenu;
    }

    /**
     * Falls back to a default-constructed BookInfo when there is no current reader controller or
     * no open book, instead of returning null from this method itself.
     */
    public final BookInfo getBookInfo() {
        BookInfo bookInfo = new BookInfo();
        ReaderPresenter readerController = (ReaderPresenter) ReaderController.instance;
        if (readerController != null) {
            Book book = readerController.currentBook;
            if (book != null) {
                bookInfo = book.createBookInfo();
            }
        }
        return bookInfo;
    }

    /**
     * 刷新评论角标
     */
    public void showCommentBadge(String content) {
        // Returns without doing anything when the novel service is unavailable or the comment view
        // is missing or not visible.
        AdCache baseManager = ReaderHelper.getNovelService();
        if (baseManager == null) {
            return;
        }

        if (commentView == null || commentView.getVisibility() != View.VISIBLE) {
            return;
        }

        try {
            // Rewrites the badge text from its numeric value: "0" becomes "抢沙发", "1500" becomes
            // "999+", and "42" stays as it is; any exception is printed and leaves the text
            // unchanged.
            long num = ReaderHelper.parseLongOrDefault(content);
            if (num == 0) {
                content = "抢沙发";
            } else if (num >= 1000) {
                content = "999+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge text travels as the view's tag, so the receiver of NOTIFY_SHOW_COMMENT_BADGE
        // reads it from the view it is handed.
        commentView.setTag(content);
        baseManager.dispatchEvent("NOTIFY_SHOW_COMMENT_BADGE", commentView);
    }

    /**
     * 获取更多菜单数据及绑定控件及样式
     */
    public void bindViews() {
        // Without a launcher nothing is bound, so every view field stays null and the null-checked
        // bind methods do nothing.
        AdCache baseManager = ReaderManager.getInstance(context).launcher;
        if (baseManager == null) {
            return;
        }
        //获取更多View
        moreMenuView = baseManager.queryView("GET_MORE_MENU_VIEW", anchorView);
        // moreContainer is only assigned when the tag is a ViewGroup; otherwise the earlier value
        // is used below, which is null on a first call.
        if (moreMenuView.getTag() instanceof ViewGroup) {
            moreContainer = (ViewGroup) moreMenuView.getTag();
        }

        manager = ReaderManager.getInstance(context).launcher;

        // Expected layout: container child 0 is a row whose children 0, 1 and 3 are the bookmark,
        // danmu and detail texts, while child 2 is a group wrapping the comment text.
        bookmarkView = (TextView) ((ViewGroup) moreContainer.getChildAt(0)).getChildAt(0);
        danmuView = (TextView) ((ViewGroup) moreContainer.getChildAt(0)).getChildAt(1);
        commentView = (TextView) ((ViewGroup) ((ViewGroup) moreContainer.getChildAt(0)).getChildAt(2)).getChildAt(0);
        detailView = (TextView) ((ViewGroup) moreContainer.getChildAt(0)).getChildAt(3);

        ReaderPresenter readerController = (ReaderPresenter) ReaderController.instance;
        if (readerController != null) {
            Book book = readerController.currentBook;
            // 本地 TXT 隐藏评论/简介/弹幕
            if (book != null && book.getReadType()== BookSource.CatalogType.LOCAL_TXT) {
                commentView.setVisibility(View.GONE);
                detailView.setVisibility(View.GONE);
                danmuView.setVisibility(View.GONE);
            } else {
                commentView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);

                // The danmu entry is shown only while the reader reports itself open, and its
                // exposure is logged with the user's current open or closed choice.
                if (ReaderHelper.isReaderOpen()) {
                    danmuView.setVisibility(View.VISIBLE);
                    if (!barrageReported) {
                        barrageReported = true;
                        ReaderUtils.logBookEvent("novel", "show", "readpage", "barrage", ReaderHelper.isDanmuUserOpen() ? "openbarrage" : "closebarrage");
                    }
                } else {
                    danmuView.setVisibility(View.GONE);
                }
            }
        }
        // 隐藏评论入口
        commentView.setVisibility(View.GONE);

        // Gives the detail entry the comment entry's left margin; the casts require the detail's
        // parent to be a LinearLayout and the comment's parent a RelativeLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailView.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) commentView.getLayoutParams();
        params.leftMargin = params1.leftMargin;
        detailView.setLayoutParams(params);
        // 隐藏书籍详情
        detailView.setVisibility(View.GONE);

        // Listeners are attached only after all four views are resolved; each bind method skips a
        // null view.
        bindBookmarkClick();
        bindDanmuClick();
        bindCommentClick();
        bindDetailClick();
    }

    /**
     * Always installs the "add" bookmark icon, so updateBookmarkState must run afterwards to show
     * the page's real bookmark state.
     */
    public void updateIcons() {
        bookmarkView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        detailView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        commentView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));

        Drawable boomImage = ReaderHelper.getNovelResDrawable("bdreader_bookmark_add");
        bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, boomImage, null, null);
        Drawable commentImage = ReaderHelper.getNovelResDrawable("bdreader_actionbar_comment_icon");
        commentView.setCompoundDrawablesWithIntrinsicBounds(null, commentImage, null, null);
        Drawable detailImage = ReaderHelper.getNovelResDrawable("bdreader_actionbar_detail");
        detailView.setCompoundDrawablesWithIntrinsicBounds(null, detailImage, null, null);
    }

    public void updateBookmarkState() {
        bookmarkView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        boolean dayMode = mainMenu.getAlphaMode() == BMenuView.ThemeMode.Day;
        ReaderPresenter readerController = (ReaderPresenter) ReaderController.instance;
        // Both halves of this condition reduce to the canvas ad not being hidden; the day or night
        // mode does not change which branch runs.
        if (((dayMode) && (!CanvasAdManager.getInstance().isHidden())) ||
            ((!dayMode) && (!CanvasAdManager.getInstance().isHidden()))
        ) {
            bookmarkView.setEnabled(true);
            if (readerController != null) {
                // isCurrentPageBookmarked() being true is shown as already bookmarked. With no current
                // reader, the view is enabled but its icon and text are left unchanged.
                if (readerController.isCurrentPageBookmarked()) {
                    Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_bookmark_remove");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("已加书签");
                } else {
                    Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_bookmark_add");
                    bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    bookmarkView.setText("添加书签");
                }
            }
        } else {
            // While the canvas ad is hidden, the bookmark entry shows a neutral icon and plain
            // "书签" text and is disabled.
            Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_bookmark_add_null");
            bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            bookmarkView.setEnabled(false);
            bookmarkView.setText("书签");
        }
    }

    public void updateDanmuState() {
        danmuView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        // The icon and label follow the user's saved danmu preference, not the current visibility
        // of the danmu entry.
        if (ReaderHelper.isDanmuUserOpen()) {
            Drawable start = ReaderHelper.getNovelResDrawable("bdreader_actionbar_danmu_open");
            danmuView.setCompoundDrawablesWithIntrinsicBounds(null, start, null, null);
            danmuView.setText("已开弹幕");
        } else {
            Drawable start = ReaderHelper.getNovelResDrawable("bdreader_actionbar_danmu_close");
            danmuView.setCompoundDrawablesWithIntrinsicBounds(null, start, null, null);
            danmuView.setText("开启弹幕");
        }
    }

    /**
     * 绑定书签相关 icon 点击事件
     */
    public void bindBookmarkClick() {
        if (bookmarkView != null) {
            bookmarkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    // The click acts only while the canvas ad is not hidden and is ignored if it
                    // comes within 500 ms of the previous click; the event dispatch below is
                    // inside this guard.
                    if (!CanvasAdManager.getInstance().isHidden() && !ReaderHelper.isRapidClick(500L)) {
                        ReaderPresenter readerController = ReaderHelper.getReaderController();
                        if (readerController != null) {
                            // The status records the state before the click: "1" when the page was
                            // already bookmarked and the view flips back to the add state, "0"
                            // when it flips to the added state.
                            String status = "0";
                            DataCallback listener = ReaderEventHub.sInstance.listener;
                            if (readerController.isCurrentPageBookmarked()) {
                                status = "1";
                                boolean dayMode = mainMenu.getAlphaMode() == BMenuView.ThemeMode.Day;
                                Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_bookmark_add");
                                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                                bookmarkView.setText("添加书签");
                                readerController.saveBookInfo();


                            } else {
                                boolean dayMode = mainMenu.getAlphaMode() == BMenuView.ThemeMode.Day;
                                Drawable drawable = ReaderHelper.getNovelResDrawable("bdreader_bookmark_remove");
                                bookmarkView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                bookmarkView.setText("已加书签");
                                readerController.updateBookInfo();
                            }
                            // The bookmark task runs 500 ms later with the listener and the status
                            // captured at click time, while the page is redrawn right away.
                            view.postDelayed(new BookmarkClickTask(ReaderMarkMoreView.this, listener, status), 500);
                            readerController.refreshPage();
                        }

                        ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "add_bookmark"});
                    }
                }
            });
        }
    }

    public void setSourceTag(String source) {
        sourceTag = source;
    }

    /**
     * 绑定评论相关 icon 点击事件
     */
    public void bindCommentClick() {
        // The source tag is read when listeners are bound, so a later setSourceTag call does not
        // reach the comment menu item.
        String sourceTagStub = sourceTag;
        if (commentView != null) {
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    if (ReaderHelper.isRapidClick(500L)) return;

                    if (mainMenu == null) return;

                    ReaderMenuActionHandler handler = mainMenu.getMenu().getActionHandler();
                    if (handler != null) {
                        ReaderPresenter readerController = ReaderHelper.getReaderController();
                        if (readerController != null) {
                            // Marks the controller's list as loaded before the action handler
                            // opens the comment menu item.
                            readerController.listLoaded = true;
                        }
                        if (popupWindow == null) {
                            // The menu item is built with type 4 and no extra data; only its label
                            // is filled, from the captured source tag.
                            popupWindow = new ReaderMenuItem(context, 4, null);
                            popupWindow.label = sourceTagStub;
                        }
                        handler.handleMenuAction(popupWindow, context, getBookInfo());
                    }

                    ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "comment"});
                    // The menu closes even when no action handler exists, but not when mainMenu is
                    // null, because that case returns earlier.
                    dismissMenu(true);
                }
            });
        }
    }


    /**
     * 绑定弹幕相关 icon 点击事件
     */
    public void bindDanmuClick() {
        if (danmuView != null) {
            danmuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    if (ReaderHelper.isRapidClick(500L)) return;

                    if (mainMenu == null) return;

                    DanmuGuide.getInstance().hideSettingGuide();

                    // Toggles the saved danmu preference and confirms it with a mid-screen toast;
                    // the toast is skipped when the novel service is unavailable.
                    if (!ReaderHelper.isDanmuUserOpen()) {
                        ReaderHelper.setDanmuEnabled(true);
                        AdCache baseManager = ReaderHelper.getNovelService();
                        if (baseManager != null) baseManager.dispatchEvent("NOTIFY_SHOW_MID_TOAST", "弹幕已开启");

                        ReaderUtils.logBookEvent("novel", "click", "readpage", "barrage", "openbarrage");
                    } else {
                        ReaderHelper.setDanmuEnabled(false);
                        AdCache baseManager = ReaderHelper.getNovelService();
                        if (baseManager != null) baseManager.dispatchEvent("NOTIFY_SHOW_MID_TOAST", "弹幕已关闭");

                        ReaderUtils.logBookEvent("novel", "click", "readpage", "barrage", "closebarrage");
                    }
                    // After the menu closes, the first child of the reader's danmu layout is
                    // marked selected, if the reader and that layout exist.
                    dismissMenu(true);
                    final FBReader fbReader = ReaderHelper.getFBReader();
                    if (fbReader != null && fbReader.getDanmuLayout() != null) {
                        View child = fbReader.getDanmuLayout().getChildAt(0);
                        if (child != null) {
                            child.setSelected(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * 绑定作品简介 icon 的点击事件
     */
    public void bindDetailClick() {
        if (detailView != null) {
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    if (ReaderHelper.isRapidClick(500L)) return;

                    // Opens the detail for whatever getBookInfo returns, which may be the empty
                    // fallback; the logs and the dismiss still run when manager is null.
                    if (manager != null) manager.openBookDetail(getBookInfo());

                    ReaderUtils.dispatchEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, new String[]{"reader_setting", "brief_introduction"});
                    ReaderUtils.logBookEvent("novel", "click", "reader_setting", "more_intro", "");

                    dismissMenu(true);
                }
            });
        }
    }

    /**
     * 关闭二层子菜单
     * @param hideMainMenu 是否需要隐藏一层菜单
     */
    public final void dismissMenu(boolean hideMainMenu) {
        if (hideMainMenu) {
            // The reader presenter is used through its ActionMap type to look up the registered
            // "menu_hide" action, which runs with an empty argument array only if it exists.
            ActionMap readerController = (ReaderPresenter) ReaderController.instance;
            if (readerController != null) {
                Object[] args = new Object[0];
                ActionMap.Action hideAction = readerController.actions.get("menu_hide");
                if (hideAction != null) {
                    hideAction.execute(args);
                }
            }
        }

        AdCache baseManager = ReaderHelper.getNovelService();
        if (baseManager == null) return;
        // The dismiss event is only sent once bindViews has found the comment view; it carries the
        // second-level menu view.
        if (commentView != null) {
            baseManager.dispatchEvent("NOTIFY_MENU_MORE_DISMISS", moreMenuView);
        }

    }
}
