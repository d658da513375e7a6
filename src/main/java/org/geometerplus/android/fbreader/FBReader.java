package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMenu;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;
import app.reader.android.AndroidLibrary;
import app.reader.cache.ReaderHolder;
import app.reader.menu.ReaderSettingMenu;
import app.reader.menu2.ChapterJumpListener;
import app.reader.menu2.MenuItemClickListener;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import app.reader.menu2.SettingMenuClickListener;
import app.reader.menu2.TimedTextModel;
import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import java.lang.ref.WeakReference;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import reader.ui.action.ExitAction;
import reader.ui.action.OrientationAction;
import reader.ui.action.PreferenceAction;
import reader.ui.action.ToggleStatusBarAction;
import app.reader.core.api.ReaderController;
import app.reader.manager.ReadSession;
import app.reader.menu2.LoadingOverlay;
import app.reader.menu2.BottomReadTimeView;
import app.reader.menu2.ReaderPanelController;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.RefreshMainMenuRunnable;
import app.reader.page2.ColorProfileAction;
import app.reader.page2.ReaderPresenter;
import app.reader.view.PageLayout;
import app.reader.view.TextCursor;
import reader.manager.AdCache;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.core.api.LifecycleCallback;
import novel.sdk.core.reader.session.ListenerDispatcher;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

/**
 * The reader activity. It opens the book in the "book_info" extra; a local TXT file is named by
 * "file_path" in the book's extra JSON (as the host reads it), read as UTF-8 or else GB18030 and
 * cut into chapters of 4096 chars (ids bookId_index). It opens at the book's chapter index and offset (a local
 * book without one where the host kept it), and on pause writes the position back into the book info of its
 * intent and its result, and the host keeps a local book's.
 */
public class FBReader extends BaseActivity {
    public static final int CHAPTER_CHARS = 4096;

    /** The loading overlay's listener for this reader (LoadingOverlay.hide). */
    public static class m implements LoadingOverlay.ReaderCallback {
        public final FBReader this$0;

        public m(FBReader reader) {
            this.this$0 = reader;
        }
    }

    /** The reading session, the delayed task's pending flag, its handler and the task itself. */
    public ReadSession session;
    public boolean redrawPending;
    public Handler redrawHandler;
    public Runnable redrawTask;

    /** Draws the reader again once the loading view is gone. */
    public static void repaintReader(FBReader reader) {
        reader.repaint();
    }

    public static void setRedrawPending(FBReader reader, boolean pending) {
        reader.redrawPending = pending;
    }

    public static Handler getRedrawHandler(FBReader reader) {
        return reader.redrawHandler;
    }

    /** After loading: the main menu shows the state of the page now open. */
    public void onLoadingHidden() {
        refreshMainMenu();
    }

    public BookInfo book;
    /** The reader's logic of an online book; null for a local file. */
    public ReaderPresenter presenter;
    public PageLayout pagedTextView;
    /** The text view a closed popup's listener lays out again (reader.ui.action.ReaderEventListener); null until set. */
    public app.reader.view.PagedTextView textView;
    public ZLAndroidWidget widget;
    public boolean paused = true;
    /** Whether the reader's own listeners heard its creation (after its first resume). */
    public boolean readingStarted;
    /** The layer over the page that ads and banners are put in. */
    public RelativeLayout overlayLayout;
    /** The reading-time line at the bottom of the page. */
    public BottomReadTimeView bottomReadTimeView;
    /** The host's menu of the book (its items and listeners), as the host last handed it in. */
    public ReaderMenu readerMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookInfo info = (BookInfo) getIntent().getSerializableExtra("book_info");
        if (info == null) {
            finish();
            return;
        }
        ZLFile file = ZLFile.createFileByPath(filePathOf(info));
        book = info;
        pagedTextView = new PageLayout();
        AndroidLibrary library = ZLibrary.Instance() instanceof AndroidLibrary ? (AndroidLibrary) ZLibrary.Instance() : null;
        if (filePathOf(info) == null) {
            // An online book: the reader's logic opens it (catalog and chapters from the host's data
            // service); the page shown is its session's layout.
            presenter = ReaderController.instance instanceof ReaderPresenter ? (ReaderPresenter) ReaderController.instance
                    : new ReaderPresenter(this, null);
            library = (AndroidLibrary) ZLibrary.Instance();
            presenter.initSessions();
            presenter.primarySession.setBookSource(null); // the book starts from an empty session, not the last book's chapters
            pagedTextView = presenter.primarySession.layout;
        }
        if (library != null) {
            library.mainActivityRef = new WeakReference<>(this);
        }
        if (file != null && file.exists()) {
            String text;
            try {
                text = readText(file);
            } catch (IOException e) {
                e.printStackTrace();
                text = "";
            }
            for (int start = 0, index = 0; start < text.length() || index == 0; start += CHAPTER_CHARS, index++) {
                String part = text.substring(start, Math.min(text.length(), start + CHAPTER_CHARS));
                pagedTextView.chapters.add(new ChapterStyle(book.id + "_" + index, book.bookName, part, null, index, null));
            }
        }
        AdCache host = ReaderManager.getInstance(this).launcher;
        BookInfo saved = presenter == null && book.chapterIndex < 0 && host != null ? host.loadBookInfo(book) : null;
        if (saved != null) {
            // a local book opens where the host kept it (as it keeps an online book's position)
            book.chapterIndex = saved.chapterIndex;
            book.chapterOffset = saved.chapterOffset;
        }
        int chapterIndex = book.chapterIndex;
        if (chapterIndex < 0 || chapterIndex >= pagedTextView.chapters.size()) {
            chapterIndex = 0;
        }
        pagedTextView.setPageContent(chapterIndex, book.chapterOffset);
        widget = new ZLAndroidWidget(this, pagedTextView);
        FrameLayout root = new FrameLayout(this);
        root.addView(widget);
        overlayLayout = new RelativeLayout(this);
        root.addView(overlayLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // the reader's logic and library (the banner layer reads the toolbar's height from it), with this reader as the library's activity
        ReaderPresenter logic = ReaderController.instance instanceof ReaderPresenter
                ? (ReaderPresenter) ReaderController.instance : new ReaderPresenter(this, null);
        ((AndroidLibrary) ZLibrary.Instance()).mainActivityRef = new WeakReference<>(this);
        canvasAdLayout = layer(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);
        chapterTailLayout = layer(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        bannerLayout = layer(RelativeLayout.LayoutParams.MATCH_PARENT, ReaderHelper.getToolbarHeight(), true); // one toolbar high, as the bar lifted above it
        danmuLayout = layer(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        readerTailLayout = layer(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        widget.menuController = new ReaderMenuController(root, new MainMenuView(this));
        widget.menuController.reader = this;
        ReaderManager.getInstance(this).readerPlugin = logic;
        logic.addAction("preferences", new PreferenceAction(this, logic));
        logic.addAction("exit", new ExitAction(this, logic));
        logic.addAction("menu_hide", new ToggleStatusBarAction(this, logic));
        logic.addAction("screenOrientationPortrait", new OrientationAction(this, logic, "portrait"));
        for (String profile : new String[]{"simple", "eye_friendly", "parchment", "memory", "darkyellow", "gray"}) {
            logic.addAction(profile, new ColorProfileAction(logic, profile));
        }
        logic.addAction("night", new ColorProfileAction(logic, "defaultDark"));
        widget.menuController.bookController = logic;
        widget.menuController.mainMenu.setMenuClickListener(new MenuItemClickListener(widget.menuController));
        ReaderSettingMenu settingMenu = new ReaderSettingMenu(this, this);
        settingMenu.buildViews();
        settingMenu.setMenuClickListener(new SettingMenuClickListener(widget.menuController));
        settingMenu.setMenuViewController(widget.menuController);
        widget.menuController.addMenu(2, settingMenu);
        ChangeChapterMenuView catalogMenu = new ChangeChapterMenuView(this);
        catalogMenu.setMenuClickListener(new ChapterJumpListener(widget.menuController));
        widget.menuController.addMenu(5, catalogMenu);
        widget.menuController.autoScrollMenu = new AutoScrollMenuView(this);
        widget.menuController.autoScrollMenu.listener = new TimedTextModel(widget.menuController);
        widget.menuController.attach(widget.menuController.autoScrollMenu);
        bottomReadTimeView = new BottomReadTimeView(layer(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true));
        bottomReadTimeView.attachBottomView(); // the host's bottom bar (reading reward) at the page's foot
        widget.payPreviewController = new ReaderPanelController(this, overlayLayout,
                ReaderController.instance instanceof ReaderPresenter ? (ReaderPresenter) ReaderController.instance : null);
        setContentView(root);
        if (this.presenter != null) {
            this.presenter.initBookCache(new Book(null, info), null);
        }
        for (LifecycleCallback lifecycle : lifecycles(false)) {
            lifecycle.onCreate(this);
        }
    }

    /**
     * A paid chapter not bought (its load ended in the pay result): the chapter as the server
     * answered it (title, preview, offer) goes up in the pay panel over the page (PayPreviewManager,
     * through the host's launcher).
     */
    public void showPayPage(int chapterIndex) {
        ChapterStyle chapter = presenter == null || !(presenter.primarySession.bookSource instanceof ShiftModelList) ? null
                : ((ShiftModelList) presenter.primarySession.bookSource).getModelByKey(chapterIndex);
        if (chapter == null || widget.payPreviewController == null) {
            return;
        }
        chapter.bookId = book.id;
        chapter.chapterIndex = chapterIndex;
        chapter.status = ChapterStyle.Status.STATUS_NOT_PAY;
        widget.payPreviewController.item = chapter;
        widget.payPreviewController.showChapter(chapter);
        updateAds();
    }

    /**
     * Who hears the reader's lifecycle: the host's listeners (ReaderManager.settingsController: the
     * ad preload, the voice service) and, unless only the host's, the reader's own (ListenerDispatcher:
     * reading time).
     */
    private java.util.List<LifecycleCallback> lifecycles(boolean withOwn) {
        java.util.List<LifecycleCallback> lifecycles = new java.util.ArrayList<>(2);
        LifecycleCallback host = ReaderManager.getInstance(this).settingsController;
        if (host != null && book != null) {
            lifecycles.add(host);
        }
        if (withOwn && book != null) {
            lifecycles.add(ListenerDispatcher.getInstance());
        }
        return lifecycles;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleCallback lifecycle : lifecycles(true)) {
            lifecycle.onAttach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleCallback lifecycle : lifecycles(true)) {
            lifecycle.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleCallback lifecycle : lifecycles(true)) {
            lifecycle.onDestroy(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        for (LifecycleCallback lifecycle : lifecycles(true)) {
            lifecycle.onResume(this);
        }
        if (BannerAdViewManager.instance != null && presenter != null) {
            // the host's pause released the ad views the banner came from: it takes the host's banner again
            BannerAdViewManager.instance.attachBannerView(null, "");
        }
        if (!readingStarted && book != null) {
            // the reader's own listeners (the start of reading) hear its creation once it is in front
            readingStarted = true;
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ListenerDispatcher.getInstance().onCreate(FBReader.this);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        for (LifecycleCallback lifecycle : lifecycles(true)) {
            lifecycle.onPause(this);
        }
        if (book != null && pagedTextView.cursor != null) {
            book.chapterIndex = pagedTextView.chapterIndex;
            book.chapterOffset = PageLayout.keyOf(pagedTextView.cursor);
            book.chapterId = pagedTextView.getChapterId();
            getIntent().putExtra("book_info", book);
            setResult(RESULT_OK, getIntent());
            AdCache host = ReaderManager.getInstance(this).launcher;
            if (presenter == null && host != null) {
                host.saveBookInfo(book);
            }
        }
        if (presenter != null) {
            // the host keeps the position of the online book (saveBookInfo)
            presenter.refreshPage();
        }
    }

    /**
     * Turns one page (a tap); an online book's reading position follows, and at the end of a
     * chapter it opens the next or previous one (loaded first when not yet). False at the book's ends.
     */
    public boolean turnPage(boolean forward) {
        ReaderPanelController payPanel = widget.payPreviewController;
        if (payPanel != null && payPanel.isShown()) {
            // the pay page of a paid chapter: back takes it down over the page before it
            if (!forward) {
                payPanel.hide();
                updateAds();
            }
            return true;
        }
        if (presenter != null && showCanvasAd(forward)) {
            return true;
        }
        if (pagedTextView.turnPage(forward)) {
            if (presenter != null) {
                presenter.primarySession.updatePosition();
                updateAds();
            }
            return true;
        }
        if (presenter != null && presenter.primarySession.turnChapter(forward)) {
            // the ads follow the page turned to (a chapter still loading updates them in repaint)
            updateAds();
            return true;
        }
        return false;
    }

    /**
     * The ad page between pages, as the page turner shows it: once as many pages were turned as
     * the ad interval (ReaderHelper.checkFreeReadTrigger), a turn puts the ad up over the page
     * instead of turning it; the turn after takes it down and turns on (back: the page under it shows
     * again). True when the turn is done with the ad.
     */
    public boolean showCanvasAd(boolean forward) {
        CanvasAdManager canvasAd = CanvasAdManager.getInstance();
        if (canvasAd.isHidden()) {
            canvasAd.updateAdShowState(3);
            canvasAd.reset();
            if (!forward) {
                updateAds();
            }
            return !forward;
        }
        canvasAd.adjustCounter(forward);
        ChapterPageState page = presenter.primarySession.getPageState();
        if (page == null || !ReaderHelper.checkFreeReadTrigger(page.pageIndex, Math.abs(canvasAd.adjustCounter), true)) {
            return false;
        }
        if (canvasAd.adRequestState == 0) {
            canvasAd.reset();
        }
        return canvasAd.updateAdShowState(0) == 0;
    }

    /**
     * The page's ads follow the page shown: the bottom banner, and the chapter-tail ad, taken down
     * and laid out again under the text of a chapter's last page when there is room (not while the
     * ad page is up).
     */
    public void updateAds() {
        BannerAdViewManager.getInstance().updateBannerState();
        if (CanvasAdManager.getInstance().isHidden()) {
            return;
        }
        ChapterTailAdManager tailAd = ChapterTailAdManager.getInstance();
        tailAd.updateAdShowState(3);
        tailAd.prepareTailForPage(presenter.primarySession.getPageState());
        tailAd.updateAdShowState(0);
    }

    public RelativeLayout getOverlayLayout() {
        return overlayLayout;
    }

    /** The layers in the overlay: ads drawn over a page, the chapter-tail ad, the bottom banner, and the bullet-comment bar. */
    public RelativeLayout canvasAdLayout;
    public RelativeLayout chapterTailLayout;
    public RelativeLayout bannerLayout;
    public RelativeLayout danmuLayout;
    public RelativeLayout readerTailLayout;

    /** Adds a layer with an id of its own to the overlay; at the bottom if asked (the bar goes above the banner by that id). */
    public RelativeLayout layer(int width, int height, boolean bottom) {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(android.view.View.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (bottom) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        overlayLayout.addView(layout, params);
        return layout;
    }

    /** The layer for ads drawn over a page (shown, hidden, and given the ad view). */
    public RelativeLayout getCanvasAdLayout() {
        return canvasAdLayout;
    }

    /** The bottom banner's layer; the bullet-comment bar is put above it. */
    public RelativeLayout getBannerLayout() {
        return bannerLayout;
    }

    /** Whether the bottom banner may be put up or taken down: its layer is there and the reader is not closing. */
    public boolean canShowBanner() {
        return bannerLayout != null && !isFinishing();
    }

    /** The chapter-tail ad's layer, placed by a top margin and given a height by its manager. */
    public RelativeLayout getChapterTailLayout() {
        return chapterTailLayout;
    }

    /** The bullet-comment bar near the bottom, the anchor of its guides. */
    public RelativeLayout getDanmuLayout() {
        return danmuLayout;
    }

    /** The reader-tail layer under the page's text (the thanks of ReaderTailView), placed by a top margin; its height is taken off the chapter-tail ad's. */
    public RelativeLayout getReaderTailLayout() {
        return readerTailLayout;
    }

    /**
     * Opens the reader's main menu over the page unless a menu is open already.
     */
    public void showMainMenu() {
        if (widget != null && widget.menuController != null && !widget.menuController.isActiveMenuShowing()) {
            widget.menuController.toggleMenu();
        }
    }

    /**
     * Keeps the screen on while the reader is shown, with no time limit.
     */
    public void keepScreenOn() {
        getWindow().getDecorView().removeCallbacks(releaseScreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the screen on for the time given (ms), then lets it go off as the system's setting says.
     */
    public void keepScreenOnFor(int millis) {
        keepScreenOn();
        getWindow().getDecorView().postDelayed(releaseScreen, millis);
    }

    /**
     * Lets the screen go off again as the system's setting says (auto reading has stopped).
     */
    public void stopKeepingScreenOn() {
        getWindow().getDecorView().removeCallbacks(releaseScreen);
        releaseScreen.run();
    }

    public final Runnable releaseScreen = new Runnable() {
        @Override
        public void run() {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };

    /**
     * Whether the bottom banner's layer shows a banner already (a chapter load then leaves it as
     * it is; otherwise the banner view is updated).
     */
    public boolean isBannerShown() {
        return bannerLayout != null && bannerLayout.getVisibility() == android.view.View.VISIBLE
                && bannerLayout.getChildCount() > 0;
    }

    /**
     * Stops the reading aloud of the page shown (while the reader itself turns the pages of the
     * speech): the screen may go off again.
     */
    public void stopVoicePlay() {
        ReaderController controller = ReaderController.instance;
        if (controller != null) {
            controller.stopVoicePlay();
        }
        stopKeepingScreenOn();
    }

    /**
     * Whether the reader is not in front (before its first resume and after a pause).
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Whether the reader is in front with a book open on a page (the toolbar and the page's
     * refresh act only then).
     */
    public boolean isReadingShown() {
        return !paused && isBookOpen();
    }

    /**
     * The activity the reader runs in.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * After reading aloud is handed over (VoiceMenuController): with close, the menu on the page
     * closes, as the menu does after it starts reading aloud.
     */
    public void afterVoiceLaunch(boolean close) {
        if (close && widget != null && widget.menuController != null) {
            widget.menuController.refreshActiveMenu();
        }
    }

    /**
     * Whether the book is open on a page.
     */
    public boolean isBookOpen() {
        return pagedTextView != null && pagedTextView.cursor != null;
    }

    /**
     * Where the page shown starts; null while no book is open.
     */
    public TextCursor getPageStart() {
        return pagedTextView == null ? null : pagedTextView.cursor;
    }

    /**
     * The position the reading (and reading aloud) goes on from: the page shown.
     */
    public TextCursor getReadPosition() {
        return getPageStart();
    }

    /**
     * Whether a page lies before the one shown.
     */
    public boolean canTurnBack() {
        return pagedTextView != null && pagedTextView.canTurnPage(false);
    }

    /**
     * Whether a page lies after the one shown.
     */
    public boolean canTurnForward() {
        return pagedTextView != null && pagedTextView.canTurnPage(true);
    }

    /**
     * Whether a menu is open over the page (reading waits while it is).
     */
    public boolean isMenuShowing() {
        return widget != null && widget.menuController != null && widget.menuController.isActiveMenuShowing();
    }

    /**
     * Closes the menu open over the page.
     */
    public void hideMenu() {
        if (widget != null && widget.menuController != null) {
            widget.menuController.refreshActiveMenu();
        }
    }

    /**
     * Draws the page again; an online book's ads follow the page (as the auto reading's frames
     * update them).
     */
    public void repaint() {
        if (widget != null) {
            widget.invalidate();
        }
        if (presenter != null) {
            updateAds();
        }
    }

    /**
     * Opens the main menu over the page (hideMenu closes it): a tap, the toolbar action and the end of
     * auto-scrolling call it.
     */
    public void openMainMenu() {
        showMainMenu();
    }

    /**
     * Lays the page shown out again at its position and draws it (after a reload, and after a menu
     * item changed how the page looks).
     */
    public void relayoutPage() {
        if (widget != null) {
            widget.hide();
            widget.show();
        }
    }

    /**
     * Opens the chapter shown again at the position shown, as after a purchase of it; a chapter
     * bought under its pay panel is loaded again in its place, now with its text.
     */
    public void reloadChapter() {
        ReaderPanelController payPanel = widget == null ? null : widget.payPreviewController;
        if (presenter != null && payPanel != null && payPanel.isShown() && payPanel.item != null) {
            payPanel.hide();
            presenter.primarySession.loadChapter(payPanel.item.chapterIndex, null, false);
            return;
        }
        if (pagedTextView != null && pagedTextView.cursor != null) {
            String key = PageLayout.keyOf(pagedTextView.cursor);
            // the chapter's text is taken from its record again
            pagedTextView.model = null;
            pagedTextView.setPageContent(pagedTextView.chapterIndex, key);
            repaint();
        }
    }

    /**
     * The menu's footer has slid out (BMenuCloseListener, through the menu's MenuCloseListener);
     * the first commit names no work for it.
     */
    public void onMenuFooterClosed() {
    }

    /**
     * The offline (download) entrance may be offered now (the host's enableOfflineBtn): the main
     * menu takes its state again on the main thread, as on "reader_update_offline_entrance".
     */
    public void refreshMainMenu() {
        if (widget != null) {
            runOnUiThread(new RefreshMainMenuRunnable(widget.menuController));
        }
    }

    /**
     * Reads the book again from its file (a reload) and opens it at the position shown; relayoutPage lays it
     * out and draws it.
     */
    public void reloadBook() {
        if (book == null || pagedTextView == null) {
            return;
        }
        ZLFile file = ZLFile.createFileByPath(filePathOf(book));
        if (file == null || !file.exists()) {
            return;
        }
        String text;
        try {
            text = readText(file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int chapterIndex = pagedTextView.chapterIndex;
        String key = pagedTextView.cursor == null ? book.chapterOffset : PageLayout.keyOf(pagedTextView.cursor);
        pagedTextView.chapters.clear();
        for (int start = 0, index = 0; start < text.length() || index == 0; start += CHAPTER_CHARS, index++) {
            String part = text.substring(start, Math.min(text.length(), start + CHAPTER_CHARS));
            pagedTextView.chapters.add(new ChapterStyle(book.id + "_" + index, book.bookName, part, null, index, null));
        }
        if (chapterIndex < 0 || chapterIndex >= pagedTextView.chapters.size()) {
            chapterIndex = 0;
            key = null;
        }
        pagedTextView.model = null;
        pagedTextView.setPageContent(chapterIndex, key);
    }

    /**
     * Runs the task on the reader's main thread (ad preparing, page jumps, reports).
     */
    public void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Runs the task on the reader's main thread after the delay in ms.
     */
    public void runOnMainThread(Runnable task, int delay) {
        getWindow().getDecorView().postDelayed(task, delay);
    }

    /**
     * Shows the next page once the auto reading (or the reading aloud) has gone down a whole page.
     */
    public void turnToNextPage() {
        if (pagedTextView != null && pagedTextView.turnPage(true)) {
            repaint();
        }
    }

    /**
     * Closes the book and the reader.
     */
    public void closeReader() {
        finish();
    }

    /**
     * The page widget.
     */
    public ZLAndroidWidget getWidget() {
        return widget;
    }

    /**
     * The window's brightness in percent; the system's level while the window follows it.
     */
    public int getBrightness() {
        float level = getWindow().getAttributes().screenBrightness;
        if (level < 0) {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;
        }
        return Math.round(level * 100);
    }

    /**
     * Sets the window's brightness to the level in percent (1 to 100).
     */
    public void setBrightness(int level) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = Math.max(1, Math.min(100, level)) / 100f;
        getWindow().setAttributes(attributes);
    }

    /**
     * The "file_path" of the book's extra JSON; null without one.
     */
    public static String filePathOf(BookInfo info) {
        if (TextUtils.isEmpty(info.extraJson)) {
            return null;
        }
        try {
            return new JSONObject(info.extraJson).optString("file_path", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String readText(ZLFile file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = file.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        byte[] bytes = out.toByteArray();
        try {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GB18030"));
        }
    }

    public BottomReadTimeView getBottomReadTimeView() {
        return bottomReadTimeView;
    }

    /**
     * The host hands in the book's menu (updateReaderMenu): it is kept and the main menu takes its
     * state again on the main thread.
     */
    public void updateReaderMenu(ReaderMenu menu) {
        readerMenu = menu;
        refreshMainMenu();
    }

    /**
     * Reading aloud goes on from the page now shown with the settings stored now (readOn), or
     * stops.
     */
    public void setReadingAloud(boolean readOn) {
        if (readOn) {
            ReaderHolder.getInstance().restartSpeech();
        } else {
            ReaderHolder.getInstance().stopSpeaking();
        }
    }

    /** Home of what a backward page key calls on the first page while reading aloud is suspended (PageKeyTurnAction); the first commit names no work for it. */
    public void onNoPreviousPage(boolean forward) {
    }

    /** A pay page's button (PayClickListener): the chapter shown goes up in the pay panel. */
    public void triggerPay() {
        if (presenter != null) {
            showPayPage(presenter.getCurrentChapterIndex());
        }
    }
}
