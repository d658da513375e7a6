/*
 * A single shared bridge between a host app and a reader plugin. Most methods forward to the
 * readerPlugin field or to the static ReaderController.instance and return a fixed fallback when
 * that target is null; many also catch every Throwable, so a plugin failure yields that default
 * instead of propagating. getInstance stores the application context in a static field that
 * setAutoSwitch and openBook later use, so it has to run before them. The open methods build an
 * explicit component Intent, hand it to launcher and set pendingOpen. Bookmark lookups parse a
 * file from the reader's cache directory.
 */
package reader.manager;

import app.novel.reader.NovelUtility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.reader.model.ItemContainer;
import app.reader.model.ItemListWrapper;
import app.reader.model.PageLoadListener;
import app.reader.model.ReaderPluginDispatcher;
import ad.reader.overlay.ChapterTailAdManager;
import app.reader.core.api.LifecycleCallback;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import app.reader.core.api.ResultCallbacks;
import app.reader.menu2.ReaderHelper;
import app.novel.sdk.wire.ChapterStreamReader;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

import data.reader.bookmark.model.BookmarkList;
import app.reader.fill.PageController;
import app.reader.book.BookSource;
import app.reader.android.AndroidLibrary;

import app.reader.page2.ReaderPresenter;
import app.tts.message.ReaderQueryHandler;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.style.StyleManager;
import app.reader.text.config.action.ActionMap;
import reader.cache.task.SyncTask;
import reader.cache.task.TimedTask;
import app.reader.view.PagedTextView;
import app.reader.autoscroll.ShiftPageViewController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.ReaderService;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import app.settings.CacheExpiry;
import app.settings.PageTransition;

/**
 * 阅读插件桥接。
 */
public enum ReaderManager {
    /**
     * The only enum constant, so every caller that reaches this class shares the same field
     * values.
     */
    sInstance;

    /**
     * Starts the reader activities for the three open methods; while it is null they build their
     * Intent but start nothing and leave pendingOpen and openedFromSearch unchanged.
     */
    public AdCache launcher;
    public ReaderHost pageController;
    public ResultCallbacks viewController;
    /**
     * Target of most forwarding methods; getTextSize, setTextSize, isAutoSwitch, getRestTime and
     * getRestInterval also cast it to ReaderPresenter, so they throw ClassCastException if it
     * holds another implementation.
     */
    public ReaderController readerPlugin;
    /**
     * Receives sendLog calls; while null those calls are dropped.
     */
    public TimedTask widgetController;
    /**
     * Receives logEvent calls; while null those calls are dropped.
     */
    public SyncTask statisticsSink;
    public LifecycleCallback settingsController;

    public PageLoadListener bookController;
    public app.reader.data.ReaderHelper bookmarkController;
    public common.core.reader.prefs.ReaderPreferences preferences;

    public static String bookKey = null;
    public static int pageIndex = -1;
    public static boolean enabled = true;

    public boolean autoSwitchEnabled = true;
    /** The failed page offers to report the site (FailedPageView's report button); off unless the host turns it on. */
    public boolean reportEnabled;
    /**
     * Written only by setBrightnessMode, which keeps 1 or 2 and stores 0 for anything else;
     * setScrollMode does not touch it.
     */
    public int scrollMode = 0;
    /** Whether the reader can show the scroll transition (ShiftPageViewController's list). */
    public static boolean supportsScrollMode = true;
    /**
     * Written by setOrientationMode, so it only ever holds 0, 1 or 2.
     */
    public int orientationMode = 0;
    public boolean menuVisible = false;
    public boolean nightMode = false;
    /**
     * Set true by each open method just before the Intent goes to launcher.
     */
    public boolean pendingOpen = false;

    public boolean openedFromSearch = false;

    /**
     * Filled by the first getInstance call and not replaced afterwards; setAutoSwitch and openBook
     * use it, so calling them before getInstance leaves them working with null.
     */
    public static Context appContext;

    /**
     * Computed once when the class is initialised and used as the package half of every explicit
     * component name built below.
     */
    public static final String appPackage = NovelRuntime.getPackageName2(true);

    /**
     * Stores the application context rather than ctx itself, so the static field does not keep a
     * short-lived Activity alive; ctx must be non-null on the first call, and later calls ignore
     * it.
     */
    public static ReaderManager getInstance(Context ctx) {
        if (appContext == null) appContext = ctx.getApplicationContext();
        return sInstance;
    }

    @Deprecated
    public void clearLegacyState() {}

    @Deprecated
    public void resetLegacyState() {}

    /**
     * Returns the plugin's value for key, or null both when there is no plugin and when the call
     * throws, so callers cannot tell those cases apart.
     */
    public String getSetting(String key) {
        try {
            if (readerPlugin != null) return readerPlugin.getJsValue(key);
        } catch (Throwable e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Asks the plugin to stop voice playback; with no plugin, or when the call throws, only a
     * stack trace is printed.
     */
    public void pausePlugin() {
        try {
            if (readerPlugin != null) readerPlugin.stopVoicePlay();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Passes width and height on to the plugin's updatePayState; failures are printed and
     * swallowed.
     */
    public void setViewport(int width, int height) {
        try {
            if (readerPlugin != null) readerPlugin.updatePayState(width, height);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Unlike the plugin wrappers there is no try block, so an exception thrown by statisticsSink
     * reaches the caller.
     */
    public void logEvent(long id, int code, Object... args) {
        if (statisticsSink != null) statisticsSink.complete(id, code, args);
    }

    /**
     * Hands the view and tag to the plugin's logViewEvent; failures are printed and swallowed.
     */
    public void attachView(View v, String tag) {
        try {
            if (readerPlugin != null) readerPlugin.logViewEvent(v, tag);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Forwards the flag to the plugin's onOrientationChanged and does not change any field here.
     */
    public void setPluginEnabled(boolean enabled) {
        try {
            if (readerPlugin != null) readerPlugin.onOrientationChanged(enabled);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Returns whether the plugin consumed the event; false means not consumed, both with no plugin
     * and after an exception, whose message is logged under the tag ReaderManager, with
     * String.valueOf turning a null message into "null".
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (readerPlugin != null) return readerPlugin.dispatchTouchEvent(ev);
        } catch (Throwable e) { Log.e("ReaderManager", String.valueOf(e.getMessage())); e.printStackTrace(); }
        return false;
    }

    /**
     * Exceptions from widgetController are not caught and reach the caller.
     */
    public void sendLog(long id, int code, Object... args) {
        if (widgetController != null) widgetController.complete(id, code, args);
    }

    /**
     * The pay page's answer to the reader: 0 the chapters were bought, so the reader loads them
     * again to show them; 1 nothing was bought and the reader stays as it is.
     */
    public void notifyReadPurchased(int result) {
        // Only 0 reaches the plugin, as the refresh command with an empty value; 1 and every other
        // code are ignored.
        if (result == 0) {
            sendPluginCommand("buy_success_to_refresh_reader", "");
        }
    }

    public void detachView(View v, String tag) {
        try {
            if (readerPlugin != null) readerPlugin.onViewAttached(v, tag);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Sends key and value to the plugin's handleJsEvent; errors are logged and swallowed, so the
     * caller gets no sign of failure.
     */
    public void sendPluginCommand(String key, String value) {
        try {
            if (readerPlugin != null) readerPlugin.handleJsEvent(key, value);
        } catch (Throwable e) { Log.e("ReaderManager", String.valueOf(e.getMessage())); e.printStackTrace(); }
    }

    /**
     * Sends the flag to ReaderService as an Intent extra through appContext.startService; it does
     * not update autoSwitchEnabled, and appContext must already be set.
     */
    public final void setAutoSwitch(boolean enabled) {
        Intent intent = new Intent(appContext, ReaderService.class);
        intent.setAction("com.baidu.searchbox.reader.action.ENABLE_AUTO_SWITCH");
        intent.putExtra("enable", enabled);
        appContext.startService(intent);
    }

    /**
     * Codes 0 to 3 select none, shift, curl and scroll; any other code leaves the plugin's
     * transition unchanged, and without a plugin nothing happens.
     */
    public void setScrollMode(int mode) {
        if (readerPlugin == null) return;
        switch (mode) {
            case 0: readerPlugin.setPageTurnMode(PageTransition.none); break;
            case 1: readerPlugin.setPageTurnMode(PageTransition.shift); break;
            case 2: readerPlugin.setPageTurnMode(PageTransition.curl); break;
            case 3: readerPlugin.setPageTurnMode(PageTransition.scroll); break;
        }
    }

    public void setOrientationMode(int mode) {
        orientationMode = (mode == 1 || mode == 2) ? mode : 0;
    }

    /**
     * Depends on the declaration order of PageTransition's constants, so reordering them changes
     * the codes returned; ordinal 2 and ordinals above 4 fall through to 2, the same value
     * returned with no plugin.
     */
    public int getScrollMode() {
        if (readerPlugin == null) return 2;
        // Maps the transition's position in its enum to the external mode code.
        switch (readerPlugin.getPageTurnMode().ordinal()) {
            case 0: return 0;
            case 1: return 2;
            case 3: return 1;
            case 4: return 3;
            default: return 2;
        }
    }

    /**
     * For example, 1 and 2 are kept as given, while 0, 3 or -1 all store 0.
     */
    public void setBrightnessMode(int mode) {
        scrollMode = (mode == 1 || mode == 2) ? mode : 0;
    }

    /**
     * Returns the plugin's isSysBrightness result; false with no plugin or when the call throws.
     */
    public boolean isPluginReady() {
        try {
            return readerPlugin != null ? readerPlugin.isSysBrightness() : false;
        } catch (Throwable e) { e.printStackTrace(); return false; }
    }

    /**
     * Both checks must pass; because of short-circuiting, the second updateChapter call is made
     * only when the first returns true.
     */
    public boolean canTurnPage() {
        return readerPlugin != null
            && readerPlugin.updateChapter(24, false)
            && readerPlugin.updateChapter(25, false);
    }

    /**
     * Returns the plugin's isMenuVisible result; no try block, so plugin exceptions propagate.
     */
    public boolean isLoaded() {
        return readerPlugin != null && readerPlugin.isMenuVisible();
    }

    /**
     * Returns the plugin's isNightMode result; false with no plugin or on error.
     */
    public boolean isVisible() {
        try {
            return readerPlugin != null ? readerPlugin.isNightMode() : false;
        } catch (Throwable e) { e.printStackTrace(); return false; }
    }

    /**
     * Unlike its neighbours this defaults to true, so a missing or failing plugin reports the pay
     * preview as showing.
     */
    public boolean isBusy() {
        try {
            return readerPlugin != null ? readerPlugin.isPayPreviewShowing() : true;
        } catch (Throwable e) { Log.e("ReaderManager", String.valueOf(e.getMessage())); e.printStackTrace(); return true; }
    }

    /**
     * Returns the plugin's isAllScreenMode result; false with no plugin or on error.
     */
    public boolean isLocked() {
        try {
            return readerPlugin != null ? readerPlugin.isAllScreenMode() : false;
        } catch (Throwable e) { e.printStackTrace(); return false; }
    }

    /**
     * Reads the static controller instead of readerPlugin and returns its current chapter title;
     * empty string with no controller or on error.
     */
    public String getBookTitle() {
        try {
            ReaderController controller = ReaderController.instance;
            return controller != null ? controller.getCurrentChapterTitle() : "";
        } catch (Throwable e) { e.printStackTrace(); return ""; }
    }

    /**
     * Returns the controller's current chapter content; no try block, so errors propagate.
     */
    public String getChapterTitle() {
        ReaderController controller = ReaderController.instance;
        return controller != null ? controller.getCurrentChapterContent() : "";
    }

    /**
     * Checks the controller only for null; the JSON itself comes from ReaderHelper's static
     * current-page lookup.
     */
    public JSONObject getBookInfo() {
        ReaderController controller = ReaderController.instance;
        return controller != null ? ReaderHelper.getCurrentPageJson() : null;
    }

    /**
     * Returns the controller's current page index, or -1 with no controller.
     */
    public int getPageCount() {
        ReaderController controller = ReaderController.instance;
        return controller != null ? controller.getCurrentPageIndex() : -1;
    }

    /**
     * Tries three sources in order: the IxleTiaActivity's page index when one exists; otherwise,
     * during TTS, the shift controller's index; otherwise the page controller's current page. Each
     * missing piece along the way yields -1.
     */
    public int getCurrentPageIndex() {
        ReaderController controller = ReaderController.instance;
        if (controller == null) return -1;
        ActionMap readerImpl = (ReaderPresenter) controller;
        IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
        if (activity != null) {
            return activity.getCurrentPageIndex();
        }
        if (ShiftPageViewController.isTtsActive()) {
            ZLAndroidWidget widget = (ZLAndroidWidget) readerImpl.getReaderView();
            if (widget == null) return -1;
            ShiftPageViewController shiftCtrl = widget.getShiftViewController();
            if (shiftCtrl == null) return -1;
            // While TTS is active, the shift controller's index is used only when it is suspended;
            // otherwise the result is -1.
            return ShiftPageViewController.isSuspended ? shiftCtrl.getPageIndex() : -1;
        }
        PageController ctrl = readerImpl.pageController;
        return ctrl != null ? ctrl.getCurrentPage(PageController.PagePosition.current) : -1;
    }

    /**
     * Maps the current line spacing value to the same codes that setLineSpacing accepts: 15 or 180
     * give 22 (loose), 8 or 161 give 20 (close), and any other value gives 21 (middle).
     */
    public int getScreenType() {
        ReaderController controller = ReaderController.instance;
        if (controller == null) return 0;
        int styleType = StyleManager.getInstance().getCurrentStyle().lineSpacing.getValue();
        switch (styleType) {
            case 15: case 180:
                return 22;
            case 8: case 161:
                return 20;
            default:
                return 21;
        }
    }

    /**
     * Returns the controller's getBackgroundColor value, or -1 with no controller.
     */
    public int getBookProgress() {
        ReaderController controller = ReaderController.instance;
        return controller != null ? controller.getBackgroundColor() : -1;
    }

    /**
     * Reads the presenter's prefetchNumber option; 6 when there is no plugin.
     */
    public int getTextSize() {
        if (readerPlugin != null) return ((ReaderPresenter) readerPlugin).prefetchNumber.getValue();
        return 6;
    }

    /**
     * Values below 1, such as 0 or -3, are ignored, as is any call made while there is no plugin.
     */
    public void setTextSize(int size) {
        if (size < 1) return;
        if (readerPlugin != null) ((ReaderPresenter) readerPlugin).prefetchNumber.setValue(size);
    }

    /**
     * Returns the presenter's lastPageKey, or null with no controller.
     */
    public String getFilePath() {
        ReaderController controller = ReaderController.instance;
        return controller != null ? ((ReaderPresenter) controller).lastPageKey : null;
    }

    /**
     * Turns a fraction of a chapter into a position key and gives it to the primary text view; a
     * null book source produces the key "".
     */
    public void updatePageLabel(int chapter, float ratio) {
        ReaderController controller = ReaderController.instance;
        if (controller == null) return;
        ReaderPresenter readerImpl = (ReaderPresenter) controller;
        String key;
        BookSource src;
        if (readerImpl != null && (src = readerImpl.getPageSession().bookSource) != null) {
            ShiftModelList modelList = (ShiftModelList) src;
            // The truncated character offset, e.g. ratio 0.25 of a 8000-character chapter gives
            // 2000, which getPositionKey turns into a key; a ratio of 0 or below gives 0 and takes
            // the fixed encodeKey(0, 0, 0) branch.
            int absOffset = (int) (ratio * modelList.getChapterTextLength(chapter));
            key = absOffset <= 0
                    ? ShiftModelList.encodeKey(0, 0, 0)
                    : modelList.getPositionKey(chapter, absOffset);
        } else {
            key = "";
        }
        // The position is applied even when the key is empty; with no primary view nothing is set.
        PagedTextView textView = readerImpl.primarySession;
        if (textView != null) {
            textView.setPosition(chapter, key);
        }
    }

    /**
     * Reads the presenter's autoSwitchMode option, not the autoSwitchEnabled field here.
     */
    public boolean isAutoSwitch() {
        return readerPlugin != null && ((ReaderPresenter) readerPlugin).autoSwitchMode.getValue();
    }

    /**
     * Returns the controller's isReaderPaused result; false with no controller.
     */
    public boolean isBookmarked() {
        ReaderController controller = ReaderController.instance;
        return controller != null && controller.isReaderPaused();
    }

    /**
     * Returns the controller's isFullScreenAllowed result; false with no controller.
     */
    public boolean isFullScreen() {
        ReaderController controller = ReaderController.instance;
        return controller != null && controller.isFullScreenAllowed();
    }

    /**
     * Returns the controller's isVoicePlaying result; false with no controller.
     */
    public boolean isReading() {
        ReaderController controller = ReaderController.instance;
        return controller != null && controller.isVoicePlaying();
    }

    /**
     * Differs from goToPage below only in capitalisation; this one calls refreshWidget.
     */
    public void gotoPage(int displayPageIndex) {
        ReaderController controller = ReaderController.instance;
        if (controller != null) controller.refreshWidget(displayPageIndex);
    }

    /**
     * Calls requestChapterDownload with the index, unlike gotoPage above.
     */
    public void goToPage(int absPageIndex) {
        ReaderController controller = ReaderController.instance;
        if (controller != null) controller.requestChapterDownload(absPageIndex);
    }

    /**
     * Scans a 200-index window around bodyLength for a chapter whose id equals chapterId and
     * returns that index, or -1 when there is no controller, source or match, or when chapterId is
     * empty.
     */
    public int findPageByChapterId(int bodyLength, String chapterId) {
        if (ReaderController.instance == null || TextUtils.isEmpty(chapterId)) return -1;
        ReaderPresenter readerImpl = (ReaderPresenter) ReaderController.instance;
        if (readerImpl == null) return -1;
        BookSource src = readerImpl.getPageSession().bookSource;
        if (src == null) return -1;

        ChapterList directory = ((ShiftModelList) src).bookDirectory;
        // For example, bodyLength 30 gives the range -70 to 129; the negative indices and those
        // past the directory's size are skipped, so a 50-chapter book checks indices 0 to 49.
        int searchStart = bodyLength - 100;
        int searchEnd = bodyLength + 100;

        // Scan chapters around the given index for a matching chapter id.
        for (int idx = searchStart; idx < searchEnd; idx++) {
            if (directory == null || idx < 0 || idx >= directory.items.size()) continue;
            ChapterList.ChapterItem item = directory.getChapter(idx);
            // A null item ends the whole scan rather than skipping that index.
            if (item == null) break;

            String itemChapterId = null;
            if (!TextUtils.isEmpty(item.extraInfo)) {
                try {
                    // optString returns "" when "cid" is absent, and "" never matches because
                    // empty ids were rejected above.
                    itemChapterId = new JSONObject(item.extraInfo).optString("cid");
                } catch (Exception e) { e.printStackTrace(); }
            }
            // When contentInfo is present, its title replaces any cid read from extraInfo.
            if (item.contentInfo != null) itemChapterId = item.contentInfo.title;
            if (chapterId.equals(itemChapterId)) return idx;
        }
        return -1;
    }

    /**
     * Hides the menu only when the library's current activity is an FBReader whose menu is
     * showing; ZLibrary.Instance() must be an AndroidLibrary, or the cast throws.
     */
    public void dismissPopup() {
        if (ReaderController.instance == null) return;
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null || library.getActivity() == null) return;

        BaseActivity act = library.getActivity();
        if (act instanceof FBReader) {
            FBReader reader = (FBReader) act;
            if (reader.isMenuShowing()) reader.hideMenu();
        }
    }

    /**
     * Repaints the FBReader held by the presenter, if there is one.
     */
    public void refreshView() {
        ReaderController controller = ReaderController.instance;
        if (controller == null) return;
        FBReader fbReader = ((ReaderPresenter) controller).getFbReader();
        if (fbReader != null) fbReader.repaint();
    }

    /**
     * Asks the chapter-tail ad manager to render after a delay with the argument 500; does nothing
     * with no controller.
     */
    public void scheduleRefresh() {
        if (ReaderController.instance == null) return;
        ChapterTailAdManager adManager = ChapterTailAdManager.getInstance();
        adManager.postRenderDelayed(500);
    }

    /**
     * Closes the reader only when both the controller and ReaderHelper's FBReader exist.
     */
    public void closeBook() {
        if (ReaderController.instance == null) return;
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) fbReader.closeReader();
    }

    /** A removed download's book: its cached offline catalog and chapter files go. */
    public void deleteBook(String gid) {
        NovelUtility.onBookCanceled(gid, null);
    }

    /**
     * Codes 20, 21 and 22 run the close, middle and loose line-spacing actions; any other code
     * runs middle. A missing action is skipped without error, and each action gets an empty
     * argument array.
     */
    public void setLineSpacing(int mode) {
        ReaderController controller = ReaderController.instance;
        if (controller == null) return;
        ActionMap readerImpl = (ReaderPresenter) controller;
        switch (mode) {
            case 20: {
                Object[] args = new Object[0];
                ActionMap.Action action = readerImpl.actions.get("lineSpaceClose");
                if (action != null) action.execute(args);
                break;
            }
            case 21: {
                Object[] args = new Object[0];
                ActionMap.Action action = readerImpl.actions.get("lineSpaceMiddle");
                if (action != null) action.execute(args);
                break;
            }
            case 22: {
                Object[] args = new Object[0];
                ActionMap.Action action = readerImpl.actions.get("lineSpaceLoose");
                if (action != null) action.execute(args);
                break;
            }
            default: {
                Object[] args = new Object[0];
                ActionMap.Action action = readerImpl.actions.get("lineSpaceMiddle");
                if (action != null) action.execute(args);
                break;
            }
        }
    }

    /** The bookmarks kept for the online book of id (the detail page's DetailLoadRunnable); null for none. */
    public ItemListWrapper loadItems(String bookId) {
        BookInfo book = new BookInfo();
        book.id = bookId;
        return loadBookmark(book);
    }

    /**
     * Returns null when the file is missing or parsing throws IOException; other runtime
     * exceptions propagate, and the stream is closed in the finally block either way.
     */
    public ItemListWrapper loadBookmark(BookInfo book) {
        FileInputStream fis = null;
        BookmarkList bookmark;
        try {
            // The type flag in the file name is swapped: 0 becomes 1, 1 and 2 become 0.
            int markId = book.type;
            switch (markId) {
                case 1: case 2:
                    markId = 0; break;
                case 0:
                    markId = 1; break;
            }
            // For example, id "b1" with type 0 reads "b1_1.bookmark" in the cache directory, and
            // type 2 reads "b1_0.bookmark"; types other than 0, 1 and 2 are used unchanged.
            String sdPath = Paths.cacheDirectory() + File.separator + book.id + "_" + markId + ".bookmark";
            File file = new File(sdPath);
            fis = new FileInputStream(file);
            bookmark = (BookmarkList) ((ChapterStreamReader) BookmarkList.PARSER).parseFrom(fis);
        } catch (FileNotFoundException e) {
            bookmark = null;
        } catch (IOException e) {
            bookmark = null;
        } finally {
            if (fis != null) {
                try { fis.close(); } catch (IOException ignored) {}
            }
        }
        if (bookmark == null) return null;
        return new ItemListWrapper(bookmark);
    }

    /**
     * Runs the query only while a controller exists; otherwise returns null.
     */
    public Object invokeService(String action, String serviceName) {
        if (ReaderController.instance != null) return ReaderQueryHandler.getInstance().query(action, serviceName);
        return null;
    }

    /**
     * Calls the static dispatcher's dispatchMethod2; null when it is absent or the call throws.
     */
    public Object invokeScript(String action, Object... targetName) {
        try {
            ReaderPluginDispatcher dispatcher = ReaderPluginDispatcher.instance;
            if (dispatcher != null) return dispatcher.dispatchMethod2(action, targetName);
        } catch (Throwable e) { e.printStackTrace(); }
        return null;
    }

    /**
     * Reads the default shared preferences of the presenter's context; -1 when the key is absent
     * or there is no plugin.
     */
    public long getRestTime() {
        if (readerPlugin != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((ReaderPresenter) readerPlugin).appContext);
            return prefs.getLong("key_rest_time", -1L);
        }
        return -1L;
    }

    /**
     * Returns the milliseconds of the presenter's screen-protect option, or those of Minute2 when
     * there is no plugin.
     */
    public int getRestInterval() {
        if (readerPlugin == null) return CacheExpiry.Minute2.millis;
        CacheExpiry restExpr = ((ReaderPresenter) readerPlugin).screenProtectTime.getValue();
        return restExpr.millis;
    }

    /**
     * Refreshes chapters only when a controller exists and chapters is not null.
     */
    public void onBookEvent(BookInfo bookInfo, ItemContainer chapters) {
        if (ReaderController.instance == null) return;
        if (chapters != null) {
            chapters.refresh();
        }
    }

    /**
     * Targets IxleTiaActivity in appPackage and starts it through appContext, not a caller
     * context; the fromSearch argument goes to launcher.
     */
    public void openBook(BookInfo book, boolean fromSearch) {
        if (book == null) return;
        ComponentName component = new ComponentName(appPackage,
                "com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("book_info", book);
        if (launcher != null) {
            pendingOpen = true;
            openedFromSearch = false;
            launcher.startActivity(appContext, intent, fromSearch);
        }
    }

    /**
     * Same as openBook, except that it targets FBReader and starts it from the given ctx.
     */
    public void openBookInReader(Context ctx, BookInfo book, boolean fromSearch) {
        if (book == null) return;
        ComponentName component = new ComponentName(appPackage, "org.geometerplus.android.fbreader.FBReader");
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setAction("com.baidu.searchbox.reader.action.VIEW");
        intent.putExtra("book_info", book);
        if (launcher != null) {
            pendingOpen = true;
            openedFromSearch = false;
            launcher.startActivity(ctx, intent, fromSearch);
        }
    }

    /**
     * Overwrites any component already set on the caller's Intent but keeps its action and extras;
     * the passed Intent object itself is changed.
     */
    public void startReaderActivity(Context ctx, Intent intent, boolean fromSearch) {
        if (intent == null) return;
        ComponentName component = new ComponentName(appPackage, "org.geometerplus.android.fbreader.FBReader");
        intent.setComponent(component);
        if (launcher != null) {
            pendingOpen = true;
            openedFromSearch = false;
            launcher.startActivity(ctx, intent, fromSearch);
        }
    }
}
