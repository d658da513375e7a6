/*
 * Acts as the reader's central controller: it builds the reader's option properties and style
 * registries, keeps two ReaderTouchHandler sessions, and opens a Book by giving primarySession a
 * fresh ShiftModelList and sending load tasks through a ReaderDispatcher. Most queries and actions
 * branch on ShiftPageViewController.isSuspended or isTtsActive(), and then read either the
 * FBReader activity or shift controller, or primarySession. updateChapterPosition writes the
 * reading position into a BookInfo, the Book, the launching Intent and the AdCache, and
 * buildBookRecord turns the page shown into a bookmark entry. Theme methods run ActionMap actions
 * by name and keep four profile keys in step. handleJsEvent routes string-keyed host messages.
 * initSessions must run before openBook, because openBook dereferences primarySession without a
 * check.
 */
package app.reader.page2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.HyperLinkTextManager;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.sqliteconfig.ZLSQLiteConfig;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkEntryBuilder;
import app.reader.base.callback.CacheInfo;
import app.reader.task.ListenerList;
import app.tts.message.ReaderMessageHandler;
import app.reader.base.page.style.ColorRegistry;
import app.reader.base.page.style.LayoutRegistry;
import app.reader.base.page.style.StyleRegistry;
import app.reader.book.open.BookInfoLoader;
import app.reader.book.open.BookModelLoader;
import app.reader.book.open.BookOpenTask;
import app.reader.book.open.ChapterLoadTask;
import app.reader.book.open.ReaderDispatcher;
import app.reader.text.config.action.ActionMap;
import app.reader.text.config.action.KeyBindings;
import app.reader.text.config.color.ArgbColor;
import reader.cache.api.CacheHandler;
import reader.cache.task.CacheJob;
import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.ColorStyleProperty;
import app.reader.text.config.option.EnumStyleProperty;
import app.reader.text.config.option.IntStyleProperty;
import app.reader.text.config.option.LongStyleProperty;
import app.reader.text.config.option.ResourceKey;
import app.reader.text.config.option.StyleSlot;
import app.novel.chapter.cache.ShiftModelList;
import app.novel.chapter.cache.ChapterList;
import app.reader.text.model.book.CatalogGroup;
import app.reader.text.model.view.TextLine;
import app.reader.view.PagedTextView;
import app.reader.view.TextCursor;
import app.reader.autoscroll.AutoScrollManager;
import app.reader.autoscroll.BookOpenCallback;
import app.reader.autoscroll.PageListAdapter;
import app.reader.autoscroll.ShiftPageViewController;
import reader.menu.VoiceMenuController;

import common.util.BitmapUtil;

import core.common.novel.data.proto.MessageNotInitializedException;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import core.common.novel.reader.ChapterInfo;
import reader.manager.ReaderManager;
import app.settings.CacheExpiry;
import app.settings.OfflineMode;
import app.settings.PageTransition;

import data.reader.bookmark.model.BookmarkList;
import app.reader.tap.ImageTapAction;
import app.reader.tap.TextTapAction;
import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.reader.page.CoverDisplayMode;
import app.reader.android.AndroidLibrary;
import app.reader.fill.PageController;

import app.base.util.log.Logger;
import app.reader.util.ReaderUtils;
import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import novel.sdk.core.reader.session.ChapterPageBuilder;
import reader.chapter.load.PirateChapterLoader;
import ixletia.banner.BannerManager;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import app.reader.menu2.DialogDismissListener;
import app.reader.menu2.MenuStopRunnable;
import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMenuController;
import app.reader.menu2.ReaderPanelController;
import app.reader.menu2.RefreshMainMenuRunnable;
import app.reader.menu.lastpage.LastPageDataCallback;
import app.reader.menu.lastpage.LastPageHelper;

/**
 * The themes, orientation and scroll-mode code look up named actions in the inherited actions map.
 * getCurrentChapterTitle and handleJsEvent reach the presenter through ReaderController.instance
 * or ReaderHelper rather than through this.
 */
public final class ReaderPresenter extends ActionMap {
    /**
     * Created by initSessions and then also installed as pageController. openBook,
     * requestChapterDownload and updateChapterPosition dereference it without a null check.
     */
    public ReaderTouchHandler primarySession;
    public ReaderTouchHandler secondarySession;
    public volatile CacheJob loadTask;
    /**
     * 当前阅读器所打开的书
     */
    public Book currentBook;
    /**
     * Loaded from a string resource in initSettings. buildBookRecord uses it as the bookmark
     * summary when the page text is empty and the book's free flag is "0".
     */
    public String notPayMessage;
    /**
     * parseListInfo sets this back to false each time it parses successfully.
     */
    public boolean listLoaded;
    public boolean commentRequested;
    public ReaderCallback readerCallback;
    /**
     * Filled by every call to getCurrentProfile-style lookups in getCachedSettings. setTheme sets
     * it to null.
     */
    public ColorProfile cachedSettings;
    public StyleSlot spaceBetweenColumns;
    public boolean viewCreated;
    public String lastPageKey;
    /** The reading speed the scroll list measured last, seconds per page ("15.00"). */
    public String readVelocity;
    public BoolStyleProperty twoColumnView;
    public StyleSlot topMargin;
    public StyleSlot rightMargin;
    public StyleSlot bottomMargin;
    /**
     * Created in initBookCache for the opened book's id and read type. updateBookInfo,
     * saveBookInfo and isCurrentPageBookmarked do nothing while it is null. buildBookRecord reads
     * its placeholderOffset whenever pageId is non-null.
     */
    public BookmarkManager pageLoader;
    public StyleSlot footerHeight;
    public StyleSlot leftMargin;
    public StyleSlot headerHeight;
    /**
     * Gates buildBookRecord and refreshPage: with false, no bookmark fields are filled and no
     * position is saved. It is set through setPageReady.
     */
    public boolean hasCurrentPage = false;
    /**
     * Guards startOpenBook(BookOpenCallback) so that its body runs only while this is false. It is
     * set through setBookOpened.
     */
    public boolean bookOpened = false;
    /** Whether the chapter opened can be shown as it is (set from its catalog entry's state). */
    public boolean chapterReady;

    /**
     * listUrl, commandUrl and commentCount are overwritten together by parseListInfo. optString
     * gives "" for a missing key, so they stay non-null.
     */
    public String listUrl = "";
    public String commandUrl = "";
    public String commentCount = "";
    public int maxLines = 7;
    public int lastChapterIndex = -1;

    public VoiceMenuController eventSink;
    public Context appContext;
    public final ListenerList listener;
    public VoicePlayManager voicePlayer;
    /** What speaks a prompt into the reading aloud; null while none is waiting. */
    public VoiceCallback voiceCallback;
    /** The chapter the waiting prompt is for; -1 for none. */
    public int pendingVoiceIndex = -1;
    public HyperLinkTextManager hyperLinkManager;

    public final BoolStyleProperty doubleTapEnabled;
    public final EnumStyleProperty<CacheExpiry> screenProtectTime;
    public final IntStyleProperty screenProtectCache;
    public final IntStyleProperty prefetchNumber;
    public final BoolStyleProperty autoSwitchMode;
    public final LongStyleProperty autoSwitchNightMillis;
    public final LongStyleProperty autoSwitchDayMillis;
    public final StyleSlot scrollbarType;
    public final ResourceKey colorProfile;
    public final ResourceKey liteColorProfile;
    public final ResourceKey colorCachedProfile;
    public final ResourceKey liteColorCachedProfile;
    public final StyleRegistry styleRegistry;
    public final LayoutRegistry layoutRegistry;
    public final ColorRegistry colorRegistry;
    public final KeyBindings keyBindings;

    public ReaderPresenter(final Context context, ListenerList aReaderView) {
        new ArrayList<>();
        this.eventSink = new VoiceMenuController(this);
        this.appContext = context.getApplicationContext();
        this.listener = aReaderView;
        this.voicePlayer = new VoicePlayManager(this.appContext);
        this.hyperLinkManager = new HyperLinkTextManager(this.appContext);
        if (CacheHandler.instance == null) {
            new ZLSQLiteConfig(this.appContext);
        }

        if (ReaderHost.mInstance == null) {
            new AndroidLibrary(this.appContext);
        }

        // Each property here is addressed by a group and a name, and the last argument is its
        // default. The ones not assigned to a field are not read again anywhere in this class.
        new BoolStyleProperty("LookNFeel", "AllowScreenBrightnessAdjustment", true);
        new ResourceKey("TextSearch", "Pattern", "");
        new BoolStyleProperty("KeysOptions", "UseSeparateBindings", false);
        this.doubleTapEnabled = new BoolStyleProperty("Options", "EnableDoubleTap", false);
        new BoolStyleProperty("Options", "NavigateAllWords", false);
        this.screenProtectTime = new EnumStyleProperty<>("Options", "ScreenProtectTime", CacheExpiry.Minute2);
        this.screenProtectCache = new IntStyleProperty("Options", "ScreenProtectTimeCache", 0);
        // getPrefetchNumber-style callers get 6 until the stored option is changed.
        this.prefetchNumber = new IntStyleProperty("Options", "PrefetchNumber", 6);
        this.autoSwitchMode = new BoolStyleProperty("Options", "AutoSwitchMode", false);
        // Returned as they stand by getAutoSwitchNightMillis and getAutoSwitchDayMillis.
        this.autoSwitchNightMillis = new LongStyleProperty("Options", "AutoSwitchNight", 84600000L);
        this.autoSwitchDayMillis = new LongStyleProperty("Options", "AutoSwitchDay", 21600000L);
        new EnumStyleProperty<>("Options", "WordTappingAction", TextTapAction.startSelecting);
        new ColorStyleProperty("Colors", "ImageViewBackground", new ArgbColor(255, 255, 255, 255));
        new EnumStyleProperty<>("Options", "FitImagesToScreen", CoverDisplayMode.covers);
        new EnumStyleProperty<>("Options", "ImageTappingAction", ImageTapAction.openImageView);
        // The numbers go in the same positions where initSettings passes 0, twice a dimension, and
        // that dimension.
        this.scrollbarType = new StyleSlot("Options", "ScrollbarType", 0, 3, 3);
        // colorProfile and colorCachedProfile are used when ChapterPageBuilder's version is
        // non-zero, and the two lite keys when it is 0. The cached keys hold the last theme that
        // is not "defaultDark", because setTheme never writes "defaultDark" into them. This is how
        // applyThemeFromProfile can restore the day theme.
        this.colorProfile = new ResourceKey("Options", "ColorProfile", "simple");
        this.liteColorProfile = new ResourceKey("Options", "LiteColorProfile", "simple");
        this.colorCachedProfile = new ResourceKey("Options", "ColorCachedProfile", "simple");
        this.liteColorCachedProfile = new ResourceKey("Options", "LiteColorCachedProfile", "simple");

        this.styleRegistry = new StyleRegistry();
        this.layoutRegistry = new LayoutRegistry();
        this.colorRegistry = new ColorRegistry();
        this.keyBindings = new KeyBindings("Keys");
        // Runs last because it reads display size and dimension resources from
        // ReaderHost.mInstance, which the constructor creates an AndroidLibrary for when it is
        // null.
        this.initSettings();
    }

    /**
     * When isSuspended is set, the cursor comes from FBReader.getReadPosition. Otherwise it comes
     * from the primary session, but only once that session reports isReady. The result is null if
     * neither applies, including when the flag is set but the activity is not an FBReader.
     * getCurrentCursor follows the same path but uses getPageStart in the suspended case.
     */
    public TextCursor getCurrentSource() {
        if (ShiftPageViewController.isSuspended) {
            FBReader fbActivity = getFbReader();
            if (null != fbActivity) {
                return fbActivity.getReadPosition();
            }
        } else {
            PagedTextView session = primarySession;
            if (null != session && session.isReady()) {
                return primarySession.getTextCursor();
            }
        }
        return null;
    }

    /**
     * The chapter index is bounds-checked against the catalog's item list before getChapter is
     * called. A BookSource that is not a ShiftModelList throws ClassCastException at the cast. The
     * returned ChapterInfo copies id, name, extra info and charge info from the catalog item.
     */
    public ChapterInfo getCurrentChapterInfo() {
        PagedTextView session = primarySession;
        if (session != null && currentBook != null) {
            BookSource source = session.bookSource;
            if (source != null) {
                int chapterIndex = session.position.chapterIndex;
                ChapterList toc = ((ShiftModelList) source).bookDirectory;
                if (toc != null && chapterIndex >= 0 && chapterIndex < toc.items.size()) {
                    ChapterList.ChapterItem item = toc.getChapter(chapterIndex);
                    if (item != null) {
                        ChapterInfo info = new ChapterInfo(item.chapterId, item.chapterName, null, item.extraInfo);
                        info.setChargeInfo(item.chargeInfo);
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When there is no session, no book or no current page, the builder is built with no fields
     * set. Whether that entry passes isInitialized decides between returning it and throwing
     * MessageNotInitializedException. Each field that is filled must be non-null, or a
     * NullPointerException is thrown before its bit is set.
     */
    public BookmarkList.BookmarkEntry buildBookRecord() {
        BookmarkEntryBuilder builder = BookmarkList.BookmarkEntry.newBuilder();
        PagedTextView session = primarySession;
        if (session != null && currentBook != null && hasCurrentPage) {
            int chapterIndex = session.position.chapterIndex;
            String pageId = primarySession.getPageId();
            Date date = new Date();
            Object dateText = date;
            // If the first formatting attempt throws, a new formatter tries once more. If that
            // also fails, dateText stays null and the null check further down throws.
            try {
                dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
            } catch (Exception e1) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                dateText = null;
                try {
                    dateText = format.format(date);
                } catch (Exception e2) {
                }
            }
            PagedTextView current = primarySession;
            String chapterTitle = "";
            String summary;
            if (current != null) {
                String text = "";
                // Iterates over a shallow clone of the page's line list, joining every line's text
                // in order. For example, lines "ab" and "cd" give "abcd".
                for (TextLine line : (ArrayList<TextLine>) current.position.lines.clone()) {
                    text = Logger.builder(text).append(line.source.getText(line.index)).toString();
                }
                // Every occurrence of the four letters "null" is removed, including any that are
                // part of the real text.
                String cleaned = text.replace("null", "");
                int length = cleaned.length();
                // the summary keeps at most the first 80 characters of the page text
                summary = cleaned.substring(Math.max(0, Math.min(0, length)), Math.min(Math.max(0, 80), length));
            } else {
                summary = null;
            }
            // A paid book (free flag "0") whose page yields no text gets notPayMessage instead, as
            // long as that message was loaded.
            if (TextUtils.isEmpty(summary) && TextUtils.equals(currentBook.getFree(), "0") && notPayMessage != null) {
                summary = notPayMessage;
            }
            BookSource source = primarySession.bookSource;
            String percent;
            if (source != null) {
                ShiftModelList model = (ShiftModelList) source;
                ChapterList toc = model.bookDirectory;
                if (toc != null && chapterIndex >= 0 && chapterIndex < toc.items.size()) {
                    // getProgress is scaled to a percentage and formatted with "#.#". For example,
                    // 0.4567 gives 45.67 and "45.7%", and 0.5 gives "50%", because the optional
                    // decimal digit is dropped. An out-of-range chapter index leaves the percent
                    // empty.
                    double progress = model.getProgress(chapterIndex, pageId) * 100.0;
                    percent = new DecimalFormat("#.#").format(progress) + "%";
                    ChapterList.ChapterItem item = toc.getChapter(chapterIndex);
                    if (item != null) {
                        chapterTitle = item.chapterName;
                        // A catalog item whose index field is 2 or 3 replaces the summary with a
                        // fixed text.
                        int status = item.index;
                        if (status == 2 || status == 3) {
                            summary = "\u5df2\u4e0b\u67b6";
                        }
                    }
                } else {
                    percent = "";
                }
            } else {
                percent = "";
            }
            if (chapterTitle == null) {
                throw new NullPointerException();
            }
            // Each field that is assigned also sets its own bit in builder.bits: 4 for the chapter
            // title, 1 for the date, 0x20 for the chapter index, 0x40 for the page id, 2 for the
            // percent and 8 for the summary.
            builder.bits |= 4;
            builder.chapterTitle = chapterTitle;
            if (dateText == null) {
                throw new NullPointerException();
            }
            builder.bits |= 1;
            // The field names do not match what they hold here: snippet receives the formatted
            // date, createdAt the page id and sourceId the progress percent.
            builder.snippet = dateText;
            builder.bits |= 0x20;
            builder.index = chapterIndex;
            // a placeholder offset is stored under its replacement
            if (pageId != null && pageId.equals(pageLoader.placeholderOffset)) {
                pageId = pageLoader.defaultOffset;
            }
            if (pageId == null) {
                throw new NullPointerException();
            }
            builder.bits |= 0x40;
            builder.createdAt = pageId;
            if (percent == null) {
                throw new NullPointerException();
            }
            builder.bits |= 2;
            builder.sourceId = percent;
            if (summary == null) {
                throw new NullPointerException();
            }
            builder.bits |= 8;
            builder.paragraphText = summary;
        }
        BookmarkList.BookmarkEntry record = builder.build();
        if (!record.isInitialized()) {
            throw new MessageNotInitializedException();
        }
        return record;
    }

    /**
     * After initSessions this is primarySession. A pageController of any other class throws
     * ClassCastException here.
     */
    public ReaderTouchHandler getPageSession() {
        return (ReaderTouchHandler) pageController;
    }

    /**
     * unitDimension is the smaller of dpi/5 and one thirtieth of the shorter screen side. For
     * example, 480 dpi on 1080x1920 gives min(96, 36) = 36, so the column gap defaults to 108
     * within 0..300. Each margin slot ranges from 0 to twice a dimension resource and uses that
     * resource as its default. The header slot takes its bound and its default from two different
     * resources.
     */
    public final void initSettings() {
        ZLibrary __inst = (ZLibrary) ReaderHost.mInstance;
        final int dpi = __inst.getDisplayDPI();
        final int widthPx = __inst.getPixelWidth();
        final int heightPx = __inst.getPixelHeight();
        final int unitDimension = Math.min(dpi / 5, Math.min(widthPx, heightPx) / 30);

        this.twoColumnView = new BoolStyleProperty("Options", "TwoColumnView", false);
        this.spaceBetweenColumns = new StyleSlot("Options", "SpaceBetweenColumns", 0, 300, unitDimension * 3);
        this.leftMargin = new StyleSlot("Options", "LeftMargin", 0, __inst.getDimensionPixelSize(R.dimen.dimen_20dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_20dp));
        this.rightMargin = new StyleSlot("Options", "RightMargin", 0, __inst.getDimensionPixelSize(R.dimen.dimen_20dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_20dp));
        this.topMargin = new StyleSlot("Options", "TopMargin", 0, __inst.getDimensionPixelSize(R.dimen.dimen_12dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_12dp));
        this.bottomMargin = new StyleSlot("Options", "BottomMargin", 0, __inst.getDimensionPixelSize(R.dimen.dimen_7dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_7dp));
        this.footerHeight = new StyleSlot("Options", "FooterHeight", 0, __inst.getDimensionPixelSize(R.dimen.dimen_24dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_24dp));
        this.headerHeight = new StyleSlot("Options", "HeaderHeight", 0, __inst.getDimensionPixelSize(R.dimen.dimen_28dp) * 2, __inst.getDimensionPixelSize(R.dimen.dimen_34dp));
        notPayMessage = __inst.getResourceString(R.string.bdreader_add_bookmark_not_pay);
    }

    /**
     * Creates only the sessions that are still missing, so repeated calls keep the existing
     * objects. It then makes primarySession the page controller and syncs the page-turn setting.
     */
    public void initSessions() {
        if (null == primarySession) {
            primarySession = new ReaderTouchHandler(this);
        }
        if (null == secondarySession) {
            secondarySession = new ReaderTouchHandler(this);
        }
        if (null != primarySession) {
            pageController = primarySession;
            syncPageTurn();
        }
    }

    /**
     * Same source choice as getCurrentSource: FBReader.isBookOpen when isSuspended is set,
     * otherwise the primary session's isReady. The result is false when neither is available.
     */
    public boolean isBookOpen() {
        if (ShiftPageViewController.isSuspended) {
            FBReader fbActivity = getFbReader();
            if (null != fbActivity) {
                return fbActivity.isBookOpen();
            }
        } else {
            PagedTextView session = primarySession;
            if (null != session) {
                return session.isReady();
            }
        }
        return false;
    }

    /**
     * Saves the primary session's chapter and page id through updateChapterPosition, but only
     * while a book is set and hasCurrentPage is true.
     */
    public void refreshPage() {
        PagedTextView session = this.primarySession;
        if (session != null && currentBook != null && hasCurrentPage) {
            updateChapterPosition(session.position.chapterIndex, this.primarySession.getPageId());
        }
    }

    /**
     * While reading aloud in the suspended state, the shift view controller saves its own progress
     * and refreshPage is skipped. If there is no widget or no controller, the normal refreshPage
     * runs. scrollForward does exactly the same.
     */
    public void flipPage() {
        if (ShiftPageViewController.isTtsActive() && ShiftPageViewController.isSuspended) {
            ZLAndroidWidget widget = (ZLAndroidWidget) getReaderView();
            if (widget != null) {
                ShiftPageViewController shift = widget.getShiftViewController();
                if (shift != null) {
                    shift.saveProgress();
                    return;
                }
            }
        }
        this.refreshPage();
    }

    /**
     * Synchronized so that two opens cannot interleave their resets. The old source and state are
     * cleared before currentBook changes, and the new ShiftModelList is built from the book id,
     * "zh" and the read type. Loading, page-turn sync and last-page data are started only while
     * the library has an activity. Without one, the source is installed but nothing is dispatched.
     */
    public synchronized void openBook(Book book) {
        if (null == book) {
            return;
        }
        primarySession.setBookSource(null);
        primarySession.resetState();
        currentBook = book;
        String bookId = book.getNovelId();
        ShiftModelList memInstance = new ShiftModelList(bookId, "zh", book.getReadType());
        primarySession.setBookSource(memInstance);

        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib != null && lib.getActivity() != null) {
            this.startOpenBook(lib.getActivity(), book.getNovelId(), book, memInstance);
            this.syncPageTurn();
            this.loadLastPageData(lib.getActivity(), book.getNovelId(), book);
        }
    }

    @Override
    public BookSource getBookSource() {
        PagedTextView session = primarySession;
        return session != null ? session.bookSource : null;
    }

    /**
     * Returns the ShiftModelList's bookDirectory, or null without a session or source. A source of
     * another class throws ClassCastException.
     */
    public ChapterList getBookChapters() {
        PagedTextView session = primarySession;
        if (session != null) {
            BookSource source = session.bookSource;
            if (source != null) {
                return ((ShiftModelList) source).bookDirectory;
            }
        }
        return null;
    }

    /**
     * Looks the profile up by the current theme name in the shared ColorProfile.profiles map and
     * creates and registers one when it is missing. If the map itself is null, a new unshared
     * profile is built on every call. cachedSettings is always replaced with the result.
     */
    public ColorProfile getCachedSettings() {
        String targetName = getColorProfileName();

        ColorProfile codec = null;
        if (ColorProfile.profiles != null && ColorProfile.profiles.get(targetName) != null) {
            codec = ColorProfile.profiles.get(targetName);
        }

        if (codec == null) {
            codec = new ColorProfile(targetName);

            if (ColorProfile.profiles != null)
                ColorProfile.profiles.put(targetName, codec);
        }
        return this.cachedSettings = codec;
    }

    @Override
    public void scrollForward() {
        if (ShiftPageViewController.isTtsActive() && ShiftPageViewController.isSuspended) {
            ZLAndroidWidget widget = (ZLAndroidWidget) getReaderView();
            if (widget != null) {
                ShiftPageViewController shift = widget.getShiftViewController();
                if (shift != null) {
                    shift.saveProgress();
                    return;
                }
            }
        }
        this.refreshPage();
    }

    /**
     * While reading aloud, the index comes from the shift controller only when isSuspended is also
     * set. Otherwise the result is 0. Outside reading aloud, it is the page controller's current
     * page, or 0 without a controller.
     */
    @Override
    public int getCurrentPageIndex() {
        if (ShiftPageViewController.isTtsActive()) {
            ZLAndroidWidget widget = (ZLAndroidWidget) getReaderView();
            if (widget != null) {
                ShiftPageViewController shift = widget.getShiftViewController();
                if (shift != null && ShiftPageViewController.isSuspended) {
                    return shift.getPageIndex();
                }
            }
        } else {
            PageController controller = pageController;
            if (controller != null) {
                return controller.getCurrentPage(PageController.PagePosition.current);
            }
        }
        return 0;
    }

    /**
     * 获取当前主题的名字
     */
    /**
     * The chapter of the page shown; -1 while no book is open.
     */
    public int getCurrentChapterIndex() {
        // Gives -1 only when primarySession is null. Otherwise it returns the session's position
        // index as it stands.
        PagedTextView session = primarySession;
        return session != null ? session.position.chapterIndex : -1;
    }

    /**
     * ChapterPageBuilder version 0 selects the lite profile key, and any other version the full
     * one. getColorCachedName makes the same choice between the two cached keys.
     */
    public String getColorProfileName() {
        String targetName = colorProfile.getValue();
        return ChapterPageBuilder.getInstance().version == 0 ? liteColorProfile.getValue() : targetName;
    }

    /**
     * 获取当前主题的缓存名字
     */
    public String getColorCachedName() {
        return (ChapterPageBuilder.getInstance().version == 0 ? liteColorCachedProfile : colorCachedProfile).getValue();
    }

    /**
     * When isSuspended is set, FBReader.canTurnBack answers. Otherwise the ready primary session
     * is asked for a previous page. hasNextPage mirrors this for the next page.
     */
    public boolean hasPreviousPage() {
        if (ShiftPageViewController.isSuspended) {
            FBReader fbActivity = getFbReader();
            if (null != fbActivity) {
                return fbActivity.canTurnBack();
            }
        } else {
            PagedTextView session = primarySession;
            if (null != session && session.isReady()) {
                return primarySession.hasPage(PageController.PagePosition.previous);
            }
        }
        return false;
    }

    /**
     * Both page boundaries are turned into "paragraph:element:char" keys, for example "12:0:5" and
     * "12:3:40", and the bookmark manager checks for an entry between them in the chapter. Without
     * a PagedTextView controller, both canvas cursors or a manager, the answer is false.
     */
    public boolean isCurrentPageBookmarked() {
        PageController controller = pageController;
        TextCursor start = null;
        TextCursor end;
        int chapterIndex;
        if (controller != null && controller instanceof PagedTextView) {
            PagedTextView view = (PagedTextView) controller;
            chapterIndex = view.position.chapterIndex;
            start = view.getPageState().beforeCanvas;
            end = view.getPageState().afterCanvas;
        } else {
            end = null;
            chapterIndex = 0;
        }
        if (start != null && end != null) {
            String startKey = start.getParagraphIndex() + ":" + start.elementIndex + ":" + start.charIndex;
            String endKey = end.getParagraphIndex() + ":" + end.elementIndex + ":" + end.charIndex;
            BookmarkManager manager = pageLoader;
            if (manager != null) {
                return manager.hasBookmarkInRange(chapterIndex, startKey, endKey);
            }
        }
        return false;
    }

    /**
     * Acts only while the night profile "defaultDark" is active. It runs the action named after
     * the cached day theme, or "simple" for any other name, passing that name as its single
     * argument. An action that is missing or disabled is skipped. While reading aloud, the shift
     * controller reloads its page so that the new colors appear.
     */
    @Override
    public void applyThemeFromProfile() {
        if ("defaultDark".equals(colorProfile.getValue())) {
            String name = colorCachedProfile.getValue();
            if ("parchment".equals(name)) {
                Object[] args = {"parchment"};
                ActionMap.Action action = actions.get("parchment");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            } else if ("memory".equals(name)) {
                Object[] args = {"memory"};
                ActionMap.Action action = actions.get("memory");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            } else if ("eye_friendly".equals(name)) {
                Object[] args = {"eye_friendly"};
                ActionMap.Action action = actions.get("eye_friendly");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            } else if ("darkyellow".equals(name)) {
                Object[] args = {"darkyellow"};
                ActionMap.Action action = actions.get("darkyellow");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            } else if ("gray".equals(name)) {
                Object[] args = {"gray"};
                ActionMap.Action action = actions.get("gray");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            } else {
                Object[] args = {"simple"};
                ActionMap.Action action = actions.get("simple");
                if (action != null && action.isEnabled()) {
                    action.execute(args);
                }
            }

            if (ShiftPageViewController.isTtsActive()) {
                ShiftPageViewController shifter = ReaderHelper.getShiftController();
                if (shifter != null) {
                    shifter.reloadCurrentPage();
                }
            }
        }
    }

    /**
     * The formatted chapter id is split by the pattern, and when that gives more than one part,
     * the second part is the id checked against the AdCache. The result is false without a book or
     * an AdCache.
     */
    public final boolean isChapterCached(Book book) {
        boolean isC = false;
        if (book == null) {
            return false;
        }
        AdCache adCache = ReaderManager.getInstance(appContext).launcher;
        if (adCache != null) {
            String currentChapterId = BitmapUtil.formatChapterId(book.getChapterIndex());
            if (!TextUtils.isEmpty(currentChapterId)) {
                String[] currentInfos = currentChapterId.split("\\u007C");
                if (currentInfos.length > 1) {
                    currentChapterId = currentInfos[1];
                }
            }
            isC = adCache.isCachedChapter(book.getNovelId(), currentChapterId);
        }
        return isC;
    }

    public boolean hasNextPage() {
        if (ShiftPageViewController.isSuspended) {
            FBReader fbActivity = getFbReader();
            if (null != fbActivity) {
                return fbActivity.canTurnForward();
            }
        } else {
            PagedTextView session = primarySession;
            if (null != session && session.isReady()) {
                return primarySession.hasPage(PageController.PagePosition.next);
            }
        }
        return false;
    }

    /**
     * Does nothing when "defaultDark" is already the profile. Otherwise it runs the "night" action
     * with "defaultDark" and, while reading aloud, reloads the shift controller's page.
     */
    @Override
    public void applyNightTheme() {
        if (!"defaultDark".equals(colorProfile.getValue())) {
            Object[] args = {"defaultDark"};
            ActionMap.Action action = actions.get("night");
            if (action != null && action.isEnabled()) {
                action.execute(args);
            }

            if (ShiftPageViewController.isTtsActive()) {
                ShiftPageViewController shifter = ReaderHelper.getShiftController();
                if (shifter != null) {
                    shifter.reloadCurrentPage();
                }
            }
        }
    }

    /**
     * Invalid JSON is only logged, so the three strings and listLoaded keep their previous values.
     */
    public void parseListInfo(String json) {
        try {
            JSONObject data = new JSONObject(json);
            listUrl = data.optString("list_url");
            commandUrl = data.optString("command_url");
            commentCount = data.optString("comment_count");
            listLoaded = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the registered ReaderController.instance, cast to ReaderPresenter, rather than this
     * object. It returns "" when there is no instance or no session.
     */
    @Override
    public String getCurrentChapterTitle() {
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter != null) {
            PagedTextView session = presenter.primarySession;
            if (session != null) {
                return BitmapUtil.formatChapterId(session.position.chapterIndex);
            }
        }
        return "";
    }

    /**
     * The preference defaults to true when it has never been written. setSysBrightness stores it
     * with apply, which writes to disk asynchronously.
     */
    @Override
    public boolean isSysBrightness() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        return sharedPrefs.getBoolean("BDREADER_IS_SYS_BRIGHTNESS", true);
    }

    public TextCursor getCurrentCursor() {
        if (ShiftPageViewController.isSuspended) {
            FBReader fbActivity = getFbReader();
            if (null != fbActivity) {
                return fbActivity.getPageStart();
            }
        } else {
            PagedTextView session = primarySession;
            if (null != session && session.isReady()) {
                return primarySession.getTextCursor();
            }
        }
        return null;
    }

    public void setSysBrightness(boolean value) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.appContext);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("BDREADER_IS_SYS_BRIGHTNESS", value);
        editor.apply();
    }

    /**
     * "cid" resolves the chapter shown. While reading aloud, the index comes from the shift
     * controller, and otherwise from the page plugin's state. The catalog item's chapterId is
     * preferred, and its extra info's "cid" is the fallback. "is_ad_showing" answers "1" or "0"
     * from the shift controller or the canvas ad manager. Empty and unknown keys give null.
     */
    @Override
    public String getJsValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        switch (key) {
            case "cid":
                BookSource instance = ReaderHelper.getBookModel();
                if (null != instance) {
                    ChapterList toc = ((ShiftModelList) instance).bookDirectory;
                    if (null != toc) {
                        int index;
                        if (ShiftPageViewController.isTtsActive() && ReaderHelper.getShiftController() != null) {
                            index = ReaderHelper.getShiftController().getCurrentChapterIndex();
                        } else {
                            PagedTextView plugin = ReaderHelper.getPagePlugin();
                            if (plugin == null) {
                                return null;
                            }

                            ChapterPageState status = plugin.getPageState();
                            if (null == status) {
                                return null;
                            }
                            // The page state's pageIndex is used here as the index into the
                            // chapter catalog.
                            index = status.pageIndex;
                        }
                        ChapterList.ChapterItem item = toc.getChapter(index);
                        if (item != null) {
                            return !TextUtils.isEmpty(item.chapterId) ? item.chapterId : ReaderHelper.getJsonString(item.extraInfo, "cid");
                        }
                    }
                }
                break;
            case "is_ad_showing":
                boolean isShowing = false;
                if (ShiftPageViewController.isTtsActive()) {
                    ShiftPageViewController shiftController = ReaderHelper.getShiftController();
                    if (null != shiftController) {
                        isShowing = shiftController.hasAdOnScreen();
                    }
                } else {
                    isShowing = CanvasAdManager.getInstance().isAdVisible();
                }
                return isShowing ? "1" : "0";
            default:
                break;
        }
        return null;
    }

    /**
     * The order matters: while reading aloud, the primary session's position is set first. Then
     * the scroll adapter's pages are reset to the chapter and page key. Only then is the position
     * written out. Nothing is written when there is no source or the chapter index falls outside
     * the catalog.
     */
    public void updateChapterPosition(int chapterIndex, String page_key) {
        if (ShiftPageViewController.isTtsActive()) {
            this.primarySession.setPosition(chapterIndex, page_key);
        }
        ZLAndroidWidget widget = (ZLAndroidWidget) getReaderView();
        String chapterTitle = null;
        ShiftPageViewController shifter;
        if (widget != null) {
            shifter = widget.getShiftViewController();
        } else {
            shifter = null;
        }
        if (shifter != null) {
            PageListAdapter adapter = shifter.adapter;
            if (adapter != null) {
                adapter.resetPages(chapterIndex, page_key);
            }
        }

        BookSource source = this.primarySession.bookSource;
        if (source != null) {
            ShiftModelList memController = (ShiftModelList) source;
            ChapterList toc = memController.bookDirectory;
            if (toc != null && chapterIndex >= 0 && chapterIndex < toc.items.size()) {
                float progress = memController.getProgress(chapterIndex, page_key);
                ChapterList.ChapterItem item = toc.getChapter(chapterIndex);
                int resolveState = 0;
                if (item != null) {
                    chapterTitle = item.chapterName;
                    resolveState = item.resolveState();
                }

                // Both currentBook and the catalog item's fields feed one BookInfo. That same
                // object goes to the Intent extra and to AdCache.saveBookInfo.
                BookInfo info = currentBook.createBookInfo();
                info.chapterIndex = chapterIndex;
                info.chapterOffset = page_key;
                info.progress = progress;
                info.chapterTitle = chapterTitle;
                info.chapterFlag = resolveState;
                info.chapterKey = BitmapUtil.formatChapterKey(progress, chapterIndex);
                info.chapterUrl = BitmapUtil.formatChapterId(info.chapterIndex);

                AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
                if (lib != null) {
                    Activity activity = lib.getActivity();
                    if (null != activity) {
                        Intent intent = activity.getIntent();
                        if (null != intent) {
                            String action = intent.getAction();
                            // Only an intent carrying one of the two reader view actions gets the
                            // "book_info" extra. Its action is also set to the plain view action.
                            if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)
                                    || "com.baidu.searchbox.reader.action.VIEW".equals(action)) {
                                intent.setAction("com.baidu.searchbox.reader.action.VIEW");
                                intent.putExtra("book_info", info);
                            }
                        }
                    }
                }
                currentBook.setChapterIndex(chapterIndex);
                currentBook.setChapterOffset(page_key);

                AdCache adCache = ReaderManager.getInstance(appContext).launcher;
                if (adCache != null) {
                    adCache.saveBookInfo(info);
                }
                // The last-read key combines the read type, the novel id, the chapter index and
                // the MD5 of the chapter id. When there is no catalog item, the MD5 is taken of
                // "".
                ReaderUtils.lastKey = CacheJob.buildCatalogKey(currentBook.getReadType(), currentBook.getNovelId(), chapterIndex,
                        CacheJob.md5(item != null ? item.chapterId : ""));
            }
        }
    }

    /**
     * 设置选择主题的名字
     */
    public void setTheme(String value) {
        // With a non-zero version and "gray", colorCachedProfile and colorProfile become "gray",
        // and liteColorProfile takes liteColorCachedProfile's value. With "defaultDark", the
        // cached keys stay as they are and both colorProfile and liteColorProfile become
        // "defaultDark". With version 0, only the lite keys change. Clearing cachedSettings makes
        // the next lookup use the new name.
        if (!"defaultDark".equals(value)) {
            (ChapterPageBuilder.getInstance().version == 0 ? liteColorCachedProfile : colorCachedProfile).setValue(value);
        }
        if (ChapterPageBuilder.getInstance().version == 0) {
            liteColorProfile.setValue(value);
        } else {
            colorProfile.setValue(value);
            if ("defaultDark".equals(value)) {
                liteColorProfile.setValue("defaultDark");
            } else {
                liteColorProfile.setValue(liteColorCachedProfile.getValue());
            }
        }
        cachedSettings = null;
    }

    /**
     * Captures the primary session's chapter so that ViewRefreshCallback can compare it once the
     * download returns. The task is dispatched as online-immediate with the page session's book
     * source. A null currentBook throws NullPointerException.
     */
    @Override
    public void requestChapterDownload(int chapterIndex) {
        final Book book = currentBook;
        PagedTextView pm = getPageSession();
        int currentChapter = primarySession.position.chapterIndex;
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(appContext);
        ChapterLoadTask task = new ChapterLoadTask(appContext,
                CacheJob.buildCatalogPageKey(book.getNovelId(), chapterIndex, book.getReadType(), 3), book, chapterIndex, 2,
                pm.bookSource, new ViewRefreshCallback(this, currentChapter));
        dispatcher.sendCommand(1, book.getNovelId(), OfflineMode.ONLINEIMMEDIATELY, task, false);
    }

    /**
     * Labels 1 and 3 add PayLabel to the pay panel's index list, hide the panel and notify its
     * listener. Label 2 reshows the panel's stored chapter, if it has one. Outside reading aloud,
     * the widget is then repainted. While reading aloud, the chapter is marked PREPARING,
     * downloaded again, and the adapter, chapter info and spoken page are reset to its start key
     * encodeKey(0, 0, 0).
     */
    @Override
    public void updatePayState(int defaultLabel, int PayLabel) {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib == null || lib.getActivity() == null) return;
        ZLAndroidWidget view = lib.getWidget();
        if (view == null)
            return;

        ReaderPanelController payView = view.getPayPreviewController();
        if (payView != null) {
            boolean state = (defaultLabel == 3 || defaultLabel == 1);
            if (payView.indexes == null) {
                payView.indexes = new ArrayList<>();
            }
            if (state) {
                payView.indexes.add(Integer.valueOf(PayLabel));
            }
            switch (defaultLabel) {
                case 1:
                case 3: {
                    payView.hide();
                    ReaderPanelController.PanelListener listener = payView.listener;
                    if (listener != null) {
                        listener.onShow();
                    }
                    break;
                }
                case 2: {
                    if (payView.item != null) {
                        payView.hide();
                        payView.showChapter(payView.item);
                    }
                    break;
                }
                default:
                    break;
            }

            boolean isTts = ShiftPageViewController.isTtsActive();
            ReaderController controller = ReaderController.instance;

            if (null != controller) {
                if (!isTts) {
                    controller.refreshWidget(2);
                } else {
                    ShiftPageViewController shiftController = ShiftPageViewController.getInstance();
                    if (null != shiftController) {
                        BookSource inatance = ReaderHelper.getBookModel();
                        if (null != inatance) {
                            ((ShiftModelList) inatance).addStyledRange(PayLabel, 1, BookSource.LoadState.PREPARING);
                        }
                        controller.requestChapterDownload(PayLabel);
                        String key = ShiftModelList.encodeKey(0, 0, 0);
                        PageListAdapter adapter = shiftController.adapter;
                        if (null != adapter) {
                            adapter.resetPages(PayLabel, key);
                        }
                        shiftController.updateChapterInfo(PayLabel, key);
                        shiftController.updateTtsPage(PayLabel, key);
                    }
                }
            }
        }
    }

    /**
     * Each key names one host message, and json carries its payload, which may be a number, a JSON
     * text or null depending on the key. Keys not listed here go to ReaderMessageHandler.
     */
    @Override
    public void handleJsEvent(String key, String json) {
        switch (key) {
            // While reading aloud, only the TTS state is reset. Otherwise the widget is hidden and
            // shown again.
            case "7daysfree":
                if (ShiftPageViewController.isTtsActive()) {
                    ShiftPageViewController shifter = ReaderHelper.getShiftController();
                    if (shifter == null) break;
                    shifter.resetTtsState();
                    break;
                }
                ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
                if (widget == null) {
                    break;
                }
                widget.hide();
                widget.show();
                break;
            case "reload": {
                FBReader reader = ReaderHelper.getFBReader();
                if (null != reader) {
                    reader.reloadBook();
                    reader.relayoutPage();
                }
                break;
            }
            case "callshowlastpage":
                LastPageHelper.showCachedLastPage();
                break;
            // While reading aloud, json is a chapter position, and an ad page is inserted after it
            // unless it is the last catalog entry. Otherwise json is an ad state passed to the
            // canvas ad manager. A payload that is not a number is caught and logged.
            case "adShowState":
                if (ShiftPageViewController.isTtsActive()) {
                    try {
                        int position = Integer.parseInt(json);
                        ShiftPageViewController shiftController = ReaderHelper.getShiftController();
                        if (null != shiftController && null != shiftController.adapter) {
                            Log.e("adinside", "insertChapterAd");
                            ChapterList toc = ReaderHelper.getChapterCatalog();
                            if (null != toc && position != (toc.items.size() - 1)) {
                                shiftController.adapter.insertAdPageAfterChapter(position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int state = Integer.parseInt(json);
                        String s = "s5 : host notify ad show State\uff1a0-show 1-to 2-from 3-hide " + state;
                        CanvasAdManager.getInstance().setAdState(state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "HIDE_CHAPTER_TAIL_AD_WHEN_NO_AD":
            case "HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY":
                ChapterTailAdManager.getInstance().setTailState(3);
                break;
            case "updateAdBitmap":
                CanvasAdManager.getInstance().updateAdBitmap();
                break;
            case "clear_banner_ad":
                // While reading aloud, the shift controller is locked and the banner state set to
                // 3. Otherwise the registered controller repaints with type 2.
                if (ShiftPageViewController.isTtsActive()) {
                    ShiftPageViewController.isLocked = true;
                    BannerAdViewManager.getInstance().setShowState(3);
                } else {
                    ReaderPresenter controller = ReaderHelper.getReaderController();
                    if (null == controller) break;
                    controller.refreshWidget(2);
                }
                break;
            case "turn_to_next_page":
                ReaderHelper.turnToNextPage();
                break;
            case "resetAndRepaint":
                ReaderHelper.resetPageStateAndRefresh(false);
                break;
            case "updateCatalogInfo":
                try {
                    // The casts assume the shared reader model is a ShiftModelList. A null model throws
                    // NullPointerException, which the JSONException handler does not catch.
                    ChapterList toc = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).cachedDirectory;
                    ChapterList sys_toc = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).bookDirectory;
                    if (toc == null) break;

                    List<ChapterList.ChapterItem> sys_items = null;
                    // A null payload marks the cached catalog complete and tells the lite activity
                    // with a null name list and true.
                    if (json == null) {
                        toc.complete = true;
                        if (ReaderHelper.getIxleTiaActivity() != null) {
                            ReaderHelper.getIxleTiaActivity().onCatalogUpdated((List<String>) null, true);
                        }
                        break;
                    }

                    List<ChapterList.ChapterItem> items = toc.items;
                    if (items != null && items.size() != 0) {
                        if (sys_toc != null)
                            sys_items = sys_toc.items;
                        // Each entry needs "url" and "title", and getString throws JSONException
                        // for a missing one, ending the loop with the entries so far applied. An
                        // entry is skipped only when its url equals the chapterId of the first
                        // catalog item. For example, with items [A, "", ""] and entries B, C, D: B
                        // and C fill the empty slots, then D is appended, and every later entry is
                        // appended without searching.
                        JSONArray ja = new JSONArray(json);
                        List<String> names = new ArrayList<>();
                        // empty slots are filled first; once none is left, chapters are appended
                        boolean fillEmptySlots = true;
                        for (int i = 0; i < ja.length(); ++i) {
                            JSONObject jo = ja.getJSONObject(i);
                            if (jo != null) {
                                String cid = jo.getString("url");
                                String cn = jo.getString("title");

                                ChapterList.ChapterItem chapterItem = items.get(0);
                                if (TextUtils.isEmpty(chapterItem.chapterId) || !cid.equals(chapterItem.chapterId)) {
                                    if (fillEmptySlots) {
                                        boolean isMatched = false;
                                        for (int j = 0; j < items.size(); ++j) {
                                            ChapterList.ChapterItem item = items.get(j);
                                            if (TextUtils.isEmpty(item.chapterId)) {
                                                item.chapterId = cid;
                                                item.chapterName = cn;
                                                isMatched = true;
                                                break;
                                            }
                                        }
                                        if (!isMatched) {
                                            ChapterList.ChapterItem newChapter = new ChapterList.ChapterItem();
                                            newChapter.chapterId = cid;
                                            newChapter.chapterName = cn;
                                            items.add(newChapter);
                                            if (sys_items != null)
                                                sys_items.add(newChapter);
                                            fillEmptySlots = false;
                                        }
                                    } else {
                                        ChapterList.ChapterItem newChapter = new ChapterList.ChapterItem();
                                        newChapter.chapterId = cid;
                                        newChapter.chapterName = cn;
                                        items.add(newChapter);
                                        if (sys_items != null)
                                            sys_items.add(newChapter);
                                    }
                                    names.add(cn);
                                }
                            }
                        }

                        if (ReaderHelper.getIxleTiaActivity() != null) {
                            ReaderHelper.getIxleTiaActivity().onCatalogUpdated(names, false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "updateCatalogGroupInfo":
                try {
                    // The cached catalog's groups are replaced entirely by the parsed list, and
                    // its formatVersion is set to 2. A null payload or catalog leaves them
                    // unchanged.
                    ChapterList toc = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).cachedDirectory;
                    if (toc == null || json == null) break;

                    List<CatalogGroup> groups = new ArrayList<>();

                    JSONArray ja = new JSONArray(json);
                    for (int i = 0; i < ja.length(); ++i) {
                        JSONObject jo = ja.getJSONObject(i);
                        if (jo != null) {
                            String url = jo.getString("url");
                            String title = jo.getString("title");
                            CatalogGroup group = new CatalogGroup();
                            group.title = title;
                            group.url = url;
                            groups.add(group);
                        }
                    }

                    toc.groups = groups;
                    toc.formatVersion = 2;

                    if (ReaderHelper.getIxleTiaActivity() != null) {
                        ReaderHelper.getIxleTiaActivity().refreshCatalog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "updateCatalogGroupChildInfo":
                if (json == null) break;
                try {
                    JSONObject jo = new JSONObject(json);
                    String url = jo.optString("menuUrl");
                    JSONArray ja = jo.getJSONArray("catalogList");
                    ChapterList toc = ((ShiftModelList) PirateChapterLoader.getInstance().readerModel).cachedDirectory;
                    if (toc != null && ja != null && url != null) {
                        List<CatalogGroup> groups = toc.groups;
                        if (groups == null) break;

                        List<ChapterList.ChapterItem> items = toc.items;
                        if (items != null && items.size() != 0) {
                            // Only the first group whose url equals "menuUrl" is filled. Each
                            // child entry takes the next catalog item that still has an empty
                            // chapterId, and entries left after all such items are used are
                            // dropped. The lite activity's catalog is refreshed even when no group
                            // matched.
                            for (CatalogGroup group : groups) {
                                if (!url.equals(group.url)) continue;
                                List<ChapterList.ChapterItem> children = new ArrayList<>();
                                for (int j = 0; j < ja.length(); ++j) {
                                    JSONObject jch = ja.getJSONObject(j);
                                    if (jch != null) {
                                        String cid = jch.getString("url");
                                        String cn = jch.getString("title");
                                        for (int i = 0; i < items.size(); ++i) {
                                            ChapterList.ChapterItem chapterItem = items.get(i);
                                            if (TextUtils.isEmpty(chapterItem.chapterId)) {
                                                chapterItem.chapterId = cid;
                                                chapterItem.chapterName = cn;
                                                children.add(chapterItem);
                                                break;
                                            }
                                        }
                                    }
                                }
                                group.setChapters(children);
                                break;
                            }

                            if (ReaderHelper.getIxleTiaActivity() != null) {
                                ReaderHelper.getIxleTiaActivity().refreshCatalog();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "updatePiratedReaderCacheInfo":
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int dataType = jsonObject.optInt("dataType");
                    String cacheData = jsonObject.optString("cacheData");
                    // dataType 0 updates chapter titles, 1 the menu catalog and 2 chapter content,
                    // all from the same "cacheData" string. A missing dataType reads as 0, and
                    // other values are ignored.
                    switch (dataType) {
                        case 0:
                            ReaderHelper.updateChapterTitles(cacheData);
                            break;
                        case 1:
                            ReaderHelper.updateMenuCatalog(cacheData);
                            break;
                        case 2:
                            ReaderHelper.updateChapterContent(cacheData);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Log.e("ReaderUtility", e.toString());
                }
                break;
            case "show_debug_dialog":
                if (ReaderHelper.getIxleTiaActivity() == null) {
                    break;
                }
                // Shows the raw payload as the dialog's message on the lite activity. The dialog
                // has a single button that dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(ReaderHelper.getIxleTiaActivity());
                builder.setTitle("Transmessage").setMessage(json);
                builder.setPositiveButton("\u5173\u95ed", new DialogDismissListener());
                builder.show();
                break;
            case "finish_bdreader": {
                IxleTiaActivity liteInstance = ReaderHelper.getIxleTiaActivity();
                if (liteInstance != null) {
                    liteInstance.finishReader();
                }
                break;
            }
            case "finish_fbreader": {
                FBReader fbReader = ReaderHelper.getFBReader();
                if (fbReader != null) {
                    fbReader.finish();
                }
                break;
            }
            case "jump_chapter_for_lite": {
                IxleTiaActivity liteInstance = ReaderHelper.getIxleTiaActivity();
                if (liteInstance != null) {
                    liteInstance.jumpToChapter(json, 0);
                }
                break;
            }
            case "buy_success_to_refresh_reader": {
                FBReader fbReader2 = ReaderHelper.getFBReader();
                if (fbReader2 != null) {
                    fbReader2.reloadChapter();
                }
                break;
            }
            case "bookRecommendMetaData": {
                IxleTiaActivity liteInstance = ReaderHelper.getIxleTiaActivity();
                if (null != liteInstance) {
                    liteInstance.setRecommendMetaData(json);
                }
                break;
            }
            case "update_vip_menu": {
                // The menu runnable is posted to the UI thread, since this event may arrive on
                // another thread.
                Activity activity = ReaderHelper.getFBReader();
                if (activity == null) break;
                ReaderMenuController controller = ReaderHelper.getMenuController();
                activity.runOnUiThread(new MenuStopRunnable(controller));
                break;
            }
            case "request_word_data":
                // The word cache is cleared before parsing, so a payload that fails (for example a
                // non-numeric "page_limit") leaves it empty and maxLinks unchanged.
                HyperLinkTextManager.wordCache.clear();
                try {
                    JSONObject dataJson = new JSONObject(json);
                    HyperLinkTextManager.maxLinks = Integer.parseInt(dataJson.optString("page_limit"));
                    JSONArray dataJArr = dataJson.optJSONArray("list");
                    if (dataJArr != null) {
                        int length = dataJArr.length();
                        List<String> new_list = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            new_list.add(dataJArr.optString(i));
                        }
                        HyperLinkTextManager.wordCache.addAll(new_list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "show_hypertext_ad":
                HyperLinkTextManager.setEnabledFromString(json);
                break;
            case "reader_update_offline_entrance": {
                Activity activity = ReaderHelper.getFBReader();
                if (activity == null) break;
                ReaderMenuController controller = ReaderHelper.getMenuController();
                activity.runOnUiThread(new RefreshMainMenuRunnable(controller));
                break;
            }
            default:
                ReaderMessageHandler.getInstance().handleMessage(key, json);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ZLAndroidWidget widget = ReaderHelper.getReaderWidget();
        return widget != null ? widget.onTouchEvent(event) : false;
    }

    /**
     * Nothing happens for an empty id, a null book or no dispatcher. The last-page data is
     * requested with the same command code as the book loads, using the catalog file name built
     * with type 5.
     */
    public void loadLastPageData(final Context context, final String novelId, final Book book) {
        if (TextUtils.isEmpty(novelId) || book == null) {
            return;
        }
        ReaderDispatcher dispatcher = ReaderUtils.getDispatcher(context);
        if (dispatcher == null) {
            return;
        }
        BookInfoLoader bookInfoLoader = new BookInfoLoader(context,
                CacheJob.buildCatalogFileName(novelId, book.getReadType(), 5, true), book, new LastPageDataCallback());
        dispatcher.sendCommand(1, novelId, OfflineMode.LAST_PAGE_DATA, bookInfoLoader, true);
    }

    /**
     * Read type ordinal 1 loads the book model offline-first, and marks it local when the id is
     * "-1". Ordinals 0 and 2 to 4 cancel the dispatcher's pending work first and then open the
     * book online. Any other ordinal, and any missing argument, starts nothing.
     */
    public void startOpenBook(Context context, final String novelIt, Book book, BookSource bookSource) {
        if (TextUtils.isEmpty(novelIt) || null == book || null == book.getReadType() || null == bookSource) {
            return;
        }
        ReaderDispatcher dispatcher;
        switch (book.getReadType().ordinal()) {
            case 1:
                dispatcher = ReaderUtils.getDispatcher(context);
                if (null != dispatcher) {
                    boolean isFromLocal = TextUtils.equals(novelIt, "-1");
                    BookModelLoader novelBookLoadTask = new BookModelLoader(context,
                            CacheJob.buildCatalogFileName(novelIt, book.getReadType(), 2, true), book, bookSource, isFromLocal,
                            new BookLoadCallback(this, context, book, bookSource));
                    dispatcher.sendCommand(1, novelIt, OfflineMode.OFFLINEIMMEDIATELY, novelBookLoadTask, false);
                }
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                dispatcher = ReaderUtils.getDispatcher(context);
                if (null != dispatcher) {
                    dispatcher.cancel();
                    BookOpenTask guideTask = new BookOpenTask(context,
                            CacheJob.buildCatalogFileName(novelIt, book.getReadType(), 3, true), book, bookSource,
                            new ChapterLoadCallback(this, book, bookSource, dispatcher));
                    dispatcher.sendCommand(1, novelIt, OfflineMode.ONLINEIMMEDIATELY, guideTask, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPageTurnMode(PageTransition mode) {
        // When scroll is chosen but not supported, the stored turn becomes curl and the manager's
        // scroll mode 2. The later branch still tests the requested mode, so the portrait switch
        // runs even then. Leaving scroll resets the shift controller's TTS state, and the menu is
        // refreshed in every case.
        styleRegistry.pageTurn.setValue(mode);
        if (mode == PageTransition.scroll && !ReaderManager.supportsScrollMode) {
            styleRegistry.pageTurn.setValue(PageTransition.curl);
            ReaderManager.getInstance(appContext).setScrollMode(2);
        }
        if (mode == PageTransition.scroll) {
            ActionMap actionMap = ReaderHelper.getReaderController();
            FBReader reader = ReaderHelper.getFBReader();
            ZLibrary library = ZLibrary.Instance();
            if (actionMap != null && reader != null && library != null) {
                ReaderManager manager = ReaderManager.getInstance(reader);
                if ("landscape".equals(library.getOrientationOption().getValue())) {
                    Object[] args = new Object[0];
                    ActionMap.Action action = actionMap.actions.get("screenOrientationPortrait");
                    if (action != null) {
                        action.execute(args);
                    }
                    // The manager's orientation mode is changed to 2 only when it is not already
                    // 0.
                    if (manager.orientationMode != 0) {
                        manager.setOrientationMode(2);
                    }
                }
                Object[] args = new Object[0];
                ActionMap.Action action = actionMap.actions.get("screenOrientationPortrait");
                if (action != null) {
                    action.execute(args);
                }
            }
        } else {
            ShiftPageViewController shifter = ReaderHelper.getShiftController();
            if (shifter != null) {
                shifter.resetTtsState();
            }
        }
        ReaderMenuController menuController = ReaderHelper.getMenuController();
        if (menuController != null) {
            menuController.scheduleRefresh();
        }
    }

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        ReaderMenuController menuController = ReaderHelper.getMenuController();
        if (menuController == null) {
            return;
        }
        // Both orientations refresh a MainMenuView after the orientation is set, and the refresh
        // is scheduled in either case.
        if (isPortrait) {
            menuController.setOrientation("portrait");
            if (menuController.mainMenu != null && menuController.mainMenu instanceof MainMenuView) {
                ((MainMenuView) menuController.mainMenu).refreshMenu();
            }
        } else {
            menuController.setOrientation("landscape");
            if (menuController.mainMenu != null && menuController.mainMenu instanceof MainMenuView) {
                ((MainMenuView) menuController.mainMenu).refreshMenu();
            }
        }
        menuController.scheduleRefresh();
    }

    /**
     * The theme action runs before setTheme stores the name. In day mode, the name is read from
     * the cached key after applyThemeFromProfile has run. Without an AdCache, nothing changes.
     */
    public void applyThemeForMode(Context context) {
        AdCache adCache = ReaderManager.getInstance(context).launcher;
        if (adCache != null) {
            String theme;
            if (adCache.isNightMode()) {
                applyNightTheme();
                theme = "defaultDark";
            } else {
                applyThemeFromProfile();
                theme = getColorCachedName();
            }
            setTheme(theme);
        }
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression. setPageReady
     * works the same way for hasCurrentPage.
     */
    public static boolean setBookOpened(ReaderPresenter presenter, boolean value) {
        presenter.bookOpened = value;
        return value;
    }

    /**
     * Marks whether the chapter opened can be shown as it is; with refresh its page is laid out
     * and drawn again at once.
     */
    public void setChapterReady(boolean ready, boolean refresh) {
        this.chapterReady = ready;
        if (refresh) {
            applyLayout();
        }
    }

    public static boolean setPageReady(ReaderPresenter presenter, boolean value) {
        presenter.hasCurrentPage = value;
        return value;
    }

    /**
     * Null when there is no library or its activity is not an FBReader.
     */
    public final FBReader getFbReader() {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib != null && lib.getActivity() instanceof FBReader) {
            return (FBReader) lib.getActivity();
        }
        return null;
    }

    /**
     * Gives the lite activity's cursor after the page canvas, or null without an activity or page
     * state.
     */
    public TextCursor getLiteChapterList() {
        IxleTiaActivity activity = ReaderHelper.getIxleTiaActivity();
        if (activity != null) {
            ChapterPageState bookData = activity.getPageState();
            if (bookData != null) {
                return bookData.afterCanvas;
            }
        }
        return null;
    }

    /**
     * Goes through getCachedSettings, so each call repeats the profile lookup and resets
     * cachedSettings. getBackgroundColor does the same.
     */
    public int getTextColor() {
        return getCachedSettings().text.getValue().toColor();
    }

    public boolean isLocalTxtBook() {
        return currentBook != null && currentBook.getReadType() == BookSource.CatalogType.LOCAL_TXT;
    }

    public boolean isOnlineBook() {
        return currentBook != null && currentBook.getReadType() == BookSource.CatalogType.ORGANIZED_ONLINE;
    }

    /**
     * Any state other than STOP counts as active here. isVoicePlaying counts only PLAYING, BLOCK
     * and PAUSE.
     */
    public boolean isVoiceActive() {
        return voicePlayer != null && voicePlayer.getState() != VoicePlayManager.m.STOP;
    }

    public void onStopReading() {
    }

    /** Reading aloud starts from the page shown, with the settings stored now (TtsStartAction). */
    public void startTts() {
        app.reader.cache.ReaderHolder.getInstance().restartSpeech();
    }

    /** Reading aloud goes on from the page shown (ResumeAction). */
    public void resume() {
        startTts();
    }

    public void showReaderMenu() {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib != null && lib.getActivity() != null) {
            BaseActivity activity = lib.getActivity();
            if (activity instanceof FBReader) {
                FBReader fbActivity = (FBReader) activity;
                if (fbActivity != null) {
                    fbActivity.showMainMenu();
                }
            }
        }
    }

    @Override
    public PageTransition getPageTurnMode() {
        return styleRegistry.pageTurn.getValue();
    }

    /**
     * Both methods build a new entry from the page shown, so they throw the same exceptions as
     * buildBookRecord. updateBookInfo adds the entry and saveBookInfo removes it.
     */
    public void updateBookInfo() {
        if (null != pageLoader) {
            pageLoader.addBookmark(buildBookRecord());
        }
    }

    public void saveBookInfo() {
        if (null != pageLoader) {
            pageLoader.removeBookmark(buildBookRecord());
        }
    }

    @Override
    public long getAutoSwitchDayMillis() {
        return autoSwitchDayMillis.getValue();
    }

    /**
     * Every field except "info" is fixed, and "info" carries the given key.
     */
    public final String buildTtsStatusJson(String page_key) {
        JSONObject ttsStatus = new JSONObject();
        try {
            ttsStatus.put("module", "tts");
            ttsStatus.put("code", "0");
            ttsStatus.put("step", "1");
            ttsStatus.put("step_name", "check tts libs");
            ttsStatus.put("info", page_key);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return ttsStatus.toString();
    }

    /**
     * An empty key gives "{}". With org.json, putting a null value removes the key, so a null
     * value also gives "{}".
     */
    public final String buildJsonObject(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (Exception e) {
        }

        return json.toString();
    }

    @Override
    public void refreshWidget(int repaintType) {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib == null || lib.getActivity() == null) return;
        ZLAndroidWidget widget = lib.getWidget();
        if (widget == null) {
            return;
        }
        // While reading aloud, the ShiftModelList's models are cleared before the repaint, so
        // pages are built again from the source.
        if (ShiftPageViewController.isTtsActive()) {
            BookSource source = this.getBookSource();
            if (null != source) {
                ((ShiftModelList) source).clearModels();
            }
        }
        widget.repaint(repaintType);
    }

    /**
     * The second argument is passed to setPosition in the position's page-key slot.
     */
    public void setChapterContent(int chapterIndex, String body) {
        PagedTextView session = primarySession;
        if (session != null) {
            session.setPosition(chapterIndex, body);
        }
    }

    @Override
    public void logViewEvent(View view, String pageKey) {
        BannerManager.getInstance().attach(view, pageKey);
    }

    /**
     * Reports AutoScrollManager.isScrolling and nothing else.
     */
    @Override
    public boolean isFullScreenAllowed() {
        return AutoScrollManager.isScrolling;
    }

    @Override
    public int getBackgroundColor() {
        return getCachedSettings().background.getValue().toColor();
    }

    public void onPauseReader() {
    }

    public void clearReaderState() {
        PagedTextView textView = getPageSession();
        if (textView != null) {
            textView.refresh();
        }
    }

    @Override
    public boolean isVoicePlaying() {
        VoicePlayManager player = this.voicePlayer;
        return player != null && (player.getState() == VoicePlayManager.m.PLAYING || player.getState() == VoicePlayManager.m.BLOCK
                || player.getState() == VoicePlayManager.m.PAUSE);
    }

    @Override
    public String getCurrentChapterContent() {
        BookSource source = ReaderHelper.getBookModel();
        if (source == null) {
            return "";
        }
        IxleTiaActivity cur = ReaderHelper.getIxleTiaActivity();
        int chapterIndex;
        // Without a lite activity, getCurrentPageIndex serves as the chapter index, and a negative
        // value gives "". A source that is not a ShiftModelList throws ClassCastException.
        if (cur == null) {
            chapterIndex = getCurrentPageIndex();
            if (chapterIndex < 0) {
                return "";
            }
        } else {
            chapterIndex = cur.getCurrentChapterIndex();
        }
        return ((ShiftModelList) source).getChapterContent(chapterIndex);
    }

    @Override
    public boolean isMenuVisible() {
        FBReader fbActivity = ReaderHelper.getFBReader();
        // True only when an FBReader exists and its overlay layout is visible and has at least one
        // child.
        return fbActivity != null && fbActivity.getOverlayLayout() != null && fbActivity.getOverlayLayout().getVisibility() == View.VISIBLE
                && fbActivity.getOverlayLayout().getChildCount() > 0;
    }

    @Override
    public boolean isPayPreviewShowing() {
        ReaderPanelController payView = ReaderHelper.getPayPreviewController();
        if (payView != null) {
            return payView.isShown();
        }
        return false;
    }

    @Override
    public boolean isNightMode() {
        return TextUtils.equals(getColorProfileName(), "defaultDark");
    }

    @Override
    public void stopVoicePlay() {
        // On the main thread the player stops at once. From any other thread a StopVoiceRunnable
        // is posted to the main looper instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            VoicePlayManager player = this.voicePlayer;
            if (player != null) {
                player.stop();
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new StopVoiceRunnable(this));
        }
    }

    public void gotoPosition(int chapterIndex, String snippet) {
        PagedTextView session = primarySession;
        if (session != null) {
            session.setPosition(chapterIndex, snippet);
            String message = "=======gotoPosition===== chapterIndex:" + chapterIndex + ",sizeOfTextBefore:" + snippet;
        }
    }

    /**
     * Whether the key (with ctrl: its long press) is bound to an action.
     */
    @Override
    public boolean updateChapter(int keyCode, boolean ctrl) {
        return keyBindings != null && keyBindings.hasBinding(keyCode, ctrl);
    }

    @Override
    public void updateKeyConfig(int keyCode, boolean ctrl, String jsonData) {
        KeyBindings bindings = keyBindings;
        if (null != bindings) {
            bindings.update(keyCode, ctrl, jsonData);
        }
    }

    @Override
    public void onViewAttached(View view, String pageKey) {
        BannerAdViewManager.getInstance().attachBannerView(view, pageKey);
    }

    /**
     * openBook runs first, and pageLoader is replaced only after it returns, using the same book's
     * id and read type. A null book changes nothing.
     */
    public void initBookCache(Book book, CacheInfo bookCache) {
        if (book != null) {
            openBook(book);
            pageLoader = new BookmarkManager(book.getNovelId(), book.getReadType());
        }
    }

    /**
     * Synchronized with openBook. Only the first call while bookOpened is false starts the
     * "openBookRunnable" thread, and only if a book is set. The page turn is synced on that call
     * even without a book.
     */
    public synchronized void startOpenBook(BookOpenCallback aCallback) {
        if (!bookOpened) {
            bookOpened = true;
            if (currentBook != null) {
                BitmapUtil.startNamedThread(new RefreshTask(this), "openBookRunnable").start();
            }
            syncPageTurn();
        }
    }

    @Override
    public long getAutoSwitchNightMillis() {
        return autoSwitchNightMillis.getValue();
    }

    /**
     * An FBReader activity answers with isMenuShowing. Otherwise the lite activity's isPaused
     * answers, and the result is false when there is neither.
     */
    @Override
    public boolean isReaderPaused() {
        AndroidLibrary lib = (AndroidLibrary) ZLibrary.Instance();
        if (lib == null) {
            return false;
        }
        BaseActivity activity = lib.getActivity();
        if (activity instanceof FBReader) {
            return ((FBReader) activity).isMenuShowing();
        }
        IxleTiaActivity liteActivity = lib.getIxleTiaActivity();
        if (liteActivity != null) {
            return liteActivity.isPaused();
        }
        return false;
    }

    @Override
    public boolean isAllScreenMode() {
        String mode = styleRegistry.turnDirection.getValue();
        // The result is true only when the stored turn direction equals "all_screen". The other
        // checks cannot change that outcome.
        return mode != null && !mode.equals("")
                && !mode.equals("right_to_left")
                && mode.equals("all_screen");
    }

    public interface ReaderCallback {
    }

    /**
     * Speaks a prompt text into the reading aloud after the delay (ms).
     */
    public interface VoiceCallback {
        void speak(String text, long delay);
    }

    /** The chapter of the page shown (BookmarkClickListener's ad); null before one is shown. */
    public reader.manager.ChapterStyle getChapterBookInfo() {
        return com.baidu.searchbox.reader.ReaderPluginApi.getInstance().getCurrentChapter();
    }
}
