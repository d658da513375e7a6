/*
 * Static helpers for the reader. They look up dispatcher and holder objects kept on ReaderManager,
 * lay a chapter out into a list of ChapterPageState pages, and convert between the in-memory
 * catalog types (ChapterList, ShiftModelList) and the wire messages Section and Preferences. They
 * also send statistics events and provide window, cutout, RecyclerView, colour-filter and
 * cache-file utilities. Several methods share mutable static state: ensureDisplayMetrics fills
 * displayMetrics once for the size helpers, getMainHandler creates mainHandler lazily, and
 * protectedPathKey must be set before cleanCacheFiles reaches a plain file. Most event methods end
 * in sendTrackedEvent, which does nothing when ReaderManager has no launcher.
 */
package app.reader.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.sdk.wire.UninitializedMessageException;
import app.novel.shelf.LogLevel;
import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import app.model.Link;
import app.model.Mode;
import app.model.Preferences;
import app.model.Property;
import app.model.Section;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;

import com.baidu.searchbox.reader.BaseActivity;
import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;

import app.reader.book.open.ReaderDispatcher;
import app.reader.book.open.ReaderHolder;
import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ChapterInfo;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.PageLine;
import app.reader.view.PageStyle;
import app.reader.view.PageStyleImpl;
import app.reader.view.PagedTextView;
import app.reader.view.TextCursor;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.core.view.PaintContext;
import reader.cache.task.CacheThread;
import reader.cache.task.SyncTask;
import reader.cache.task.TimedTask;

import app.reader.model.PageLoadListener;
import reader.chapter.load.PirateChapterLoader;
import app.reader.preload.callback.DataCallback;
import app.reader.core.api.ReaderController;
import app.reader.core.api.ReaderHost;
import app.reader.core.impl.ListResponseBuilder;
import app.reader.core.impl.PlaylistBuilder;
import app.reader.core.impl.ReaderRequestBuilder;
import app.reader.core.impl.ResponseBuilder;
import app.reader.menu2.ReaderHelper;
import app.reader.ui.span.RoundBackgroundSpan;
import app.reader.clipboard.TtsSettings;
import app.tts.countdown.CountdownState;
import app.reader.clipboard.VoiceConfig;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.novel.discovery.ui.NovelLog;
import app.reader.android.AndroidLibrary;
import app.base.util.log.Logger;
import app.novel.sdk.wire.BaseListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is only used through its static methods and never as an
 * instance.
 */
public abstract class ReaderUtils {

    /**
     * loadPluginLibrary throws while this is null; no method here assigns it.
     */
    public static volatile String pluginPackageName;
    /**
     * Volatile so that the double-checked creation in getMainHandler hands every thread a fully
     * built handler.
     */
    public static volatile Handler mainHandler;
    /**
     * cleanCacheFiles never deletes a plain file whose absolute path contains this text, so it has
     * to be set before that method reaches a file.
     */
    public static String protectedPathKey;
    /** The catalog key of the chapter read last (the presenter sets it when the position moves). */
    public static String lastKey;
    /**
     * Filled from the first non-null context passed to ensureDisplayMetrics and reused afterwards,
     * even when later calls pass another context.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * releaseWakeLock releases and clears this; nothing in this class acquires it.
     */
    public static PowerManager.WakeLock wakeLock;

    /**
     * Returns ReaderDispatcher.me when it is set. Otherwise it builds a new dispatcher around
     * ReaderManager's statisticsSink, first creating that SyncTask from bookController if none
     * exists yet. Returns null when there is neither a sink nor a bookController to build one
     * from. The new dispatcher is returned but not written back to me here.
     */
    public static ReaderDispatcher getDispatcher(Context context) {
        ReaderDispatcher readerDispatcher = ReaderDispatcher.me;
        if (readerDispatcher == null) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            PageLoadListener dataProvider = readerManager.bookController;
            // An existing sink is reused; a new one is only made when there is a controller to
            // feed it.
            if (dataProvider != null && readerManager.statisticsSink == null) {
                readerManager.statisticsSink = new SyncTask(dataProvider);
            }
            SyncTask syncTask = readerManager.statisticsSink;
            if (syncTask != null) {
                readerDispatcher = new ReaderDispatcher();
                // A freshly built dispatcher gets its own started CacheThread before the model is
                // attached.
                if (readerDispatcher.bridge == null) {
                    (readerDispatcher.bridge = new CacheThread()).start();
                }
                readerDispatcher.model = syncTask;
            }
        }
        return readerDispatcher;
    }

    /**
     * Same pattern as getDispatcher: returns ReaderHolder.me if set, else wraps ReaderManager's
     * widgetController TimedTask, creating it from bookController when missing. Returns null when
     * neither exists.
     */
    public static ReaderHolder getReaderHolder(Context context) {
        ReaderHolder readerHolder = ReaderHolder.me;
        if (readerHolder == null) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            PageLoadListener dataProvider = readerManager.bookController;
            if (dataProvider != null && readerManager.widgetController == null) {
                readerManager.widgetController = new TimedTask(dataProvider);
            }
            TimedTask timedTask = readerManager.widgetController;
            if (timedTask != null) {
                readerHolder = new ReaderHolder(timedTask);
            }
        }
        return readerHolder;
    }

    /**
     * Lays out a whole chapter, starting at textCursor, into consecutive pages on pagedTextView
     * and returns them in reading order; the given state becomes the first page. Returns null if
     * any argument is null. Because the first page is always laid out before the loop tests for
     * end of text, the list has at least one page.
     */
    public static List<ChapterPageState> buildPageList(PaintContext paintContext,
                                                       PagedTextView pagedTextView, int currentIndex, ChapterPageState chapterPageState, TextCursor textCursor) {
        if (pagedTextView == null || paintContext == null || chapterPageState == null || textCursor == null) {
            return null;
        }
        // Every layoutPage call below draws with this paint context.
        pagedTextView.pageData = paintContext;
        List<ChapterPageState> arrayList = new ArrayList<>();
        // The page start is copied from the cursor rather than shared, so layout can advance the
        // page's cursors without moving the caller's cursor.
        chapterPageState.beforeCanvas.copyFrom(textCursor);
        pagedTextView.addPage(chapterPageState);
        pagedTextView.layoutPage(chapterPageState, chapterPageState.beforeCanvas, chapterPageState.afterCanvas);
        BookSource bookModel = ReaderHelper.getBookModel();
        // The label is the catalog's position key for the page start. A page whose start is empty,
        // or any page when there is no catalog, keeps no label.
        if (!chapterPageState.beforeCanvas.isEmpty() && bookModel != null) {
            chapterPageState.label = ((ShiftModelList) bookModel).getPositionKeyFor(chapterPageState.pageIndex, chapterPageState.beforeCanvas);
        }
        chapterPageState.status = ChapterPageState.PageStatus.Ready;
        arrayList.add(chapterPageState);
        // Keep laying out pages until the previous page ends at the chapter end
        ChapterPageState nextPageState;
        for (; !chapterPageState.afterCanvas.isEndOfText(); chapterPageState = nextPageState) {
            // hasNext is set on a page only once the loop knows another page follows, so the final
            // page keeps its default.
            chapterPageState.hasNext = true;
            nextPageState = new ChapterPageState();
            // Later pages carry currentIndex, the same chapter index that loadPage sets on the
            // first page.
            nextPageState.pageIndex = currentIndex;
            // Each page starts exactly where the previous page's afterCanvas stopped, so no text
            // is skipped or laid out twice.
            nextPageState.beforeCanvas.copyFrom(chapterPageState.afterCanvas);
            pagedTextView.addPage(nextPageState);
            pagedTextView.layoutPage(nextPageState, nextPageState.beforeCanvas, nextPageState.afterCanvas);
            if (!chapterPageState.beforeCanvas.isEmpty() && bookModel != null) {
                nextPageState.label = ((ShiftModelList) bookModel).getPositionKeyFor(currentIndex, nextPageState.beforeCanvas);
            }
            nextPageState.status = ChapterPageState.PageStatus.Ready;
            arrayList.add(nextPageState);
        }
        return arrayList;
    }

    /**
     * Sends a 1053 click event with reader_content as the element and contentType as the value;
     * logNovelEvent adds the book fields.
     */
    public static void logReaderContentClick(String contentType) {
        logNovelEvent("1053", "click", "reader_content", contentType, "", "", null);
    }

    /**
     * Sends a 1053 click event with searchbox as the element and source as the value.
     */
    public static void logSearchBoxClick(String source) {
        logNovelEvent("1053", "click", "searchbox", source, "", "", null);
    }

    /**
     * Prunes the shared cache directory for this book by handing bookInfo.key to cleanCacheFiles.
     * A null book or a missing cache directory does nothing.
     */
    public static void clearBookCache(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        File file = new File(Paths.cacheDirectory());
        if (!file.exists()) {
            return;
        }
        cleanCacheFiles(file, bookInfo.key);
    }

    /**
     * Reports whether the screen has a cutout. A positive result from any device-specific probe
     * returns true at once without touching the window. The probes are a system property read
     * through reflection, two vendor notch checks, a package-manager feature flag and one device
     * model. Otherwise, on API 28 and above, it lets content lay out into the cutout and reads the
     * decor view's root insets. Below API 28, or with no window or decor view, it returns false.
     */
    public static boolean setupDisplayCutout(Activity host) {
        // i stays 0 unless the reflective property read succeeds on that maker's devices; a value
        // of 1 counts as a notch.
        int i = 0;
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            try {
                Class<?> cls = host.getClassLoader().loadClass("android.os.SystemProperties");
                // SystemProperties is not part of the public SDK, so it is reached by reflection;
                // any failure is printed and leaves i at 0.
                i = ((Integer) cls.getMethod("getInt", String.class, Integer.TYPE).invoke(cls, new String("ro.miui.notch"), new Integer(0))).intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!(1 == i || hasHuaweiNotch(host) || host.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                || hasVivoNotch(host) || "V1938CT".equalsIgnoreCase(Build.MODEL))) {
            Window window = host.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                boolean hasCutout = false;
                if (Build.VERSION.SDK_INT < 28 || decorView == null) {
                    return false;
                }
                // The new system-UI flags are OR-ed onto the ones already set instead of replacing
                // them.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1024 | 4096 | 256);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Mode 1 is the same value that setDisplayCutoutMode writes for true, so both
                // paths leave the window in the same cutout mode.
                attributes.layoutInDisplayCutoutMode = 1;
                window.setAttributes(attributes);
                // getRootWindowInsets returns null while the view is not attached, so calling this
                // method before attach reports no cutout.
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if (!(rootWindowInsets == null || rootWindowInsets.getDisplayCutout() == null)) {
                    hasCutout = true;
                }
                return hasCutout;
            }
            return false;
        }
        return true;
    }

    /**
     * Sends a 1053 show event with logType as the element and an empty value.
     */
    public static void logShow(String logType) {
        logNovelEvent("1053", "show", logType, "", "", "", null);
    }

    /**
     * Sends a 1053 click event with action as the element and an empty value.
     */
    public static void reportMenuAction(String action) {
        logNovelEvent("1053", "click", action, "", "", "", null);
    }

    /**
     * Shows message as a short toast. params is the toast's style ({"toastType":"normal"}); a
     * message given as {"errorMessage":name} shows the reader's string of that name (the name
     * itself when there is none).
     */
    public static void showToast(Context context, String params, String message) {
        String text = message;
        // Only text starting with { is parsed. Anything else, null included, goes to the toast
        // unchanged.
        if (message != null && message.startsWith("{")) {
            try {
                // optString with a null fallback leaves name null when the key is missing, so JSON
                // without errorMessage is shown verbatim.
                String name = new JSONObject(message).optString("errorMessage", null);
                if (name != null) {
                    // The string resource is looked up by name in this app's package at run time;
                    // getIdentifier gives 0 when no such name exists.
                    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
                    text = id == 0 ? name : context.getString(id);
                }
            } catch (JSONException plainText) {
                // Text that only looks like JSON is shown as it is.
            }
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Multiplies dip by the cached density and adds 0.5 before the int cast, so positive values
     * round half up. For example, 2.4 dip at density 3.0 gives 7.2 + 0.5 = 7.7, which becomes 7.
     * If no context was ever supplied, density counts as 0 and the result is 0.
     */
    public static int dipToPixels(Context context, float dip) {
        ensureDisplayMetrics(context);
        return (int) ((dip * (displayMetrics != null ? displayMetrics.density : 0.0f)) + 0.5f);
    }

    /**
     * Sends event 1145 describing the listening setup: frontend or backend, offline or online
     * engine, voice gender taken from the speaker id, and pitch (default 5). Book id, current
     * chapter title, speed and countdown duration go along as tags. Does nothing when there is no
     * host activity. Without a presenter the id and chapter fields are empty.
     */
    public static void logVoiceSpeedStats() {
        BaseActivity host = ((AndroidLibrary) ReaderHost.mInstance).getActivity();
        if (host == null) {
            return;
        }
        ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
        String gid;
        String chapId;
        if (readerPresenter != null) {
            Book book = readerPresenter.currentBook;
            gid = book != null ? book.getNovelId() : "";
            chapId = readerPresenter.getCurrentChapterTitle();
        } else {
            chapId = "";
            gid = "";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bookid", gid);
        hashMap.put("chapterid", chapId);
        hashMap.put("voicespeed", TtsSettings.getSpeed() + "");
        hashMap.put("timeswitch", CountdownState.duration + "");
        FBReader fbReader = ReaderHelper.getFBReader();
        // "frontend" only when a reader exists and is not paused, otherwise "backend".
        String playArea = fbReader != null && !fbReader.isPaused() ? "frontend" : "backend";
        String voiceSource = TtsSettings.isOfflineMode() ? "offline" : "online";
        int speakerID = TtsSettings.getSpeaker();
        // Speakers 0 and 2 are reported as women and any other id as man; for example, speaker 1
        // is sent as man.
        sendTrackedEvent(host, "1145", playArea, voiceSource,
                (speakerID == 0 || speakerID == 2) ? "women" : "man", "novel", TtsSettings.getIntConfig("pitch", 5) + "", hashMap);
    }

    /**
     * Lays out chapter currentIndex from its very start, key (0, 0, 0), into pages on the
     * presenter's secondarySession view via buildPageList. Returns null for a negative index, no
     * presenter, no catalog or an empty one, a chapter whose load state is
     * FAILED_NETWORK_DATA_ERROR, no start position, or any throwable during layout.
     */
    public static List<ChapterPageState> loadPage(PaintContext paintContext, int currentIndex) {
        if (currentIndex < 0) {
            return null;
        }
        ReaderPresenter readerPresenter;
        BookSource bookModel;
        // The casts to ReaderPresenter and ShiftModelList sit inside the try, so a controller or
        // catalog of another type is printed and treated like an absent one.
        try {
            readerPresenter = (ReaderPresenter) ReaderController.instance;
            if (readerPresenter == null) {
                return null;
            }
            bookModel = ReaderHelper.getBookModel();
            if (bookModel == null || ((ShiftModelList) bookModel).models.size() == 0) {
                return null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
        ShiftModelList shiftModelList = (ShiftModelList) bookModel;
        try {
            if (shiftModelList.getStyleAt(currentIndex) == BookSource.LoadState.FAILED_NETWORK_DATA_ERROR) {
                return null;
            }
            // Positions are built from a key of (0, 0, 0), which is the start of the chapter.
            TextCursor textCursor = shiftModelList.buildPosition(currentIndex, ShiftModelList.encodeKey(0, 0, 0));
            if (textCursor == null) {
                return null;
            }
            ChapterPageState chapterPageState = new ChapterPageState();
            chapterPageState.pageIndex = currentIndex;
            return buildPageList(paintContext, readerPresenter.secondarySession, currentIndex, chapterPageState, textCursor);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a 1053 click event with reader_setting as the element and value as the value.
     */
    public static void logReaderSettingClick(String value) {
        logNovelEvent("1053", "click", "reader_setting", value, "", "", null);
    }

    /**
     * Arguments are swapped on the way through: event becomes the element and soursId the value of
     * the 1053 click.
     */
    public static void logClickEvent(String soursId, String event) {
        logNovelEvent("1053", "click", event, soursId, "", "", null);
    }

    /**
     * Chooses the statistics source label of the voice in use. With the online engine it uses the
     * chosen online voice; otherwise it uses the offline voice at the current speaker index,
     * falling back to index 0 when the speaker is out of range. For example, speaker 7 with three
     * offline voices picks voice 0. When isOnline is true, the voice's offlineSource field is
     * returned, else onlineSource. With no voice, the fixed fallbacks are off_select_man and
     * on_select_man respectively.
     */
    public static String getVoiceSource(boolean isOnlineEngine, boolean isOnline) {
        VoiceConfig voiceByCode = null;
        if (isOnlineEngine) {
            voiceByCode = VoicePlayManager.getChosenOnlineVoice();
        } else if (VoicePlayManager.offlineVoices != null) {
            int speaker = TtsSettings.getSpeaker();
            int index = speaker < 0 || speaker >= VoicePlayManager.offlineVoices.size() ? 0 : speaker;
            voiceByCode = VoicePlayManager.offlineVoices.get(index);
        }
        return voiceByCode != null ? (isOnline ? voiceByCode.offlineSource : voiceByCode.onlineSource) : (isOnline ? "off_select_man" : "on_select_man");
    }

    /**
     * Walks the lines in order and, within each line's starting paragraph, its entries in order,
     * and returns the index of the first PageStyleImpl found. Null lines and paragraphs with no
     * entries are skipped. Returns 0 for a null or empty list and when no PageStyleImpl exists, so
     * that case looks like a real index 0.
     */
    public static int findFirstPageValue(List<PageLine> lines) {
        if (lines == null || lines.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < lines.size(); i++) {
            PageLine pageLine = lines.get(i);
            if (!(pageLine == null || pageLine.start.paragraph == null || pageLine.start.paragraph.entries == null || pageLine.start.paragraph.entries.isEmpty())) {
                List<PageStyle> styles2 = pageLine.start.paragraph.entries;
                for (int styleIndex = 0; styleIndex < styles2.size(); styleIndex++) {
                    PageStyle pageStyle = styles2.get(styleIndex);
                    if (pageStyle != null && (pageStyle instanceof PageStyleImpl)) {
                        return ((PageStyleImpl) pageStyle).index;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Mirror of findFirstPageValue: it walks lines and entries from the end backwards, so it
     * returns the index of the last PageStyleImpl on the page, or 0 when there is none.
     */
    public static int findLastPageValue(List<PageLine> lines) {
        if (lines == null || lines.isEmpty()) {
            return 0;
        }
        for (int i = lines.size() - 1; i >= 0; i--) {
            PageLine pageLine = lines.get(i);
            if (!(pageLine == null || pageLine.start.paragraph == null || pageLine.start.paragraph.entries == null || pageLine.start.paragraph.entries.isEmpty())) {
                List<PageStyle> styles2 = pageLine.start.paragraph.entries;
                for (int styleIndex = styles2.size() - 1; styleIndex >= 0; styleIndex--) {
                    PageStyle pageStyle = styles2.get(styleIndex);
                    if (pageStyle != null && (pageStyle instanceof PageStyleImpl)) {
                        return ((PageStyleImpl) pageStyle).index;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Forwards to ReaderManager's launcher; without a launcher the event is dropped.
     */
    public static void sendJsonEvent(Context baseCtx, String jsonParam, JSONObject data) {
        AdCache launcher = ReaderManager.getInstance(baseCtx).launcher;
        if (launcher == null) {
            return;
        }
        launcher.sendEvent(baseCtx, jsonParam, data);
    }

    /**
     * Hands the event and its arguments to the listener the hub holds at call time. With no
     * listener the event is dropped, not queued.
     */
    public static void dispatchEvent(ReaderEvent readerEvent, String... args) {
        DataCallback listener = ReaderEventHub.sInstance.listener;
        if (listener != null) {
            listener.onDataReady(readerEvent, args);
        }
    }

    /**
     * Converts a wire Section into a ChapterList. The section needs presence bits 1, 2, 4 and 8, a
     * non-empty name and title, and a mode. Every link needs bits 1, 2 and 8, a non-empty
     * description and a mode, plus a non-empty label unless its mode is PLAIN_LOCAL. A single bad
     * link makes the whole result null rather than being skipped.
     */
    public static ChapterList toChapterList(Section section) {
        if (section == null || (section.presenceBits & 1) != 1 || TextUtils.isEmpty(section.getName())
                || (section.presenceBits & 2) != 2 || TextUtils.isEmpty(section.getTitle()) || (section.presenceBits & 4) != 4
                || section.mode == null || (section.presenceBits & 8) != 8) {
            return null;
        }
        ChapterList chapterList = new ChapterList();
        chapterList.bookId = section.getName();
        chapterList.novelName = section.getTitle();
        chapterList.readType = toCatalogType(section.mode);
        chapterList.encrypted = section.enabled;
        for (int i = 0; i < section.links.size(); i++) {
            Link link = section.links.get(i);
            Mode mode = link.mode;
            if ((link.presenceBits & 1) != 1 || (link.presenceBits & 2) != 2 || TextUtils.isEmpty(link.getDescription())
                    || (link.presenceBits & 8) != 8 || link.mode == null) {
                return null;
            }
            if (mode != Mode.PLAIN_LOCAL && TextUtils.isEmpty(link.getLabel())) {
                return null;
            }
            // The url is kept only when presence bit 4 is set and the text is non-empty; otherwise
            // it is null.
            String string = ((link.presenceBits & 4) == 4 && !TextUtils.isEmpty(link.getUrl())) ? link.getUrl() : null;
            // The link's label becomes the chapter id and its description the chapter name.
            String chapterId = link.getLabel();
            String chapterName = link.getDescription();
            // The version is kept either as text or as raw bytes decoded on first use
            Object version = link.version;
            String versionText;
            if (version instanceof String) {
                versionText = (String) version;
            } else {
                BaseListener bytes = (BaseListener) version;
                versionText = bytes.toStringUtf8();
                // Only valid UTF-8 is stored back as a String, so invalid bytes are decoded again
                // every time this runs.
                if (bytes.isValidUtf8()) {
                    link.version = versionText;
                }
            }
            chapterList.addChapterWithType(chapterId, chapterName, string, versionText, link.priority, -1L,
                    toCatalogType(link.mode));
        }
        return chapterList;
    }

    /**
     * Turns a catalog (ShiftModelList) into a Preferences message. bookId becomes the name,
     * language the url, readType the mode, and each usable model one Property. Returns null when
     * bookId or language is empty or readType is null. Null models, and models with an empty site,
     * a negative offset, a length of zero or less, or no readType, are skipped and do not reject
     * the catalog.
     */
    public static Preferences toPreferences(BookSource bookSource) {
        if (bookSource != null) {
            ShiftModelList shiftModelList = (ShiftModelList) bookSource;
            if (!TextUtils.isEmpty(shiftModelList.bookId) && !TextUtils.isEmpty(shiftModelList.language) && shiftModelList.readType != null) {
                ListResponseBuilder newBuilder = Preferences.newBuilder();
                String bookId = shiftModelList.bookId;
                if (bookId == null) {
                    throw new NullPointerException();
                }
                // Each flag bit marks one field as present. toBookSource tests the same bits when
                // reading back: 1 for the name, 2 for the label that holds language, 4 for the
                // mode.
                newBuilder.flags |= 1;
                newBuilder.name = bookId;
                String language = shiftModelList.language;
                if (language == null) {
                    throw new NullPointerException();
                }
                newBuilder.flags |= 2;
                newBuilder.url = language;
                Mode mode = toMode(shiftModelList.readType);
                if (mode == null) {
                    throw new NullPointerException();
                }
                newBuilder.flags |= 4;
                newBuilder.mode = mode;
                for (int i = 0; i < shiftModelList.models.size(); i++) {
                    ChapterInfo model = shiftModelList.getModel(i);
                    if (model != null && !TextUtils.isEmpty(model.modelSite) && model.chapterOffset >= 0 && model.chapterLength > 0 && model.readType != null) {
                        ResponseBuilder descriptor = Property.getDescriptor();
                        descriptor.flags |= 1;
                        descriptor.index = model.chapterOffset;
                        descriptor.flags |= 2;
                        descriptor.count = model.chapterLength;
                        String modelName = model.modelSite;
                        if (modelName == null) {
                            throw new NullPointerException();
                        }
                        descriptor.flags |= 4;
                        descriptor.key = modelName;
                        // The source site is optional: flag 8 is set only when it is non-empty,
                        // and toBookSource reads it back only under that bit.
                        if (!TextUtils.isEmpty(model.sourceSite)) {
                            String adName = model.sourceSite;
                            if (adName == null) {
                                throw new NullPointerException();
                            }
                            descriptor.flags |= 8;
                            descriptor.value = adName;
                        }
                        Mode modelMode = toMode(model.readType);
                        if (modelMode == null) {
                            throw new NullPointerException();
                        }
                        descriptor.flags |= 0x10;
                        descriptor.mode = modelMode;
                        // After buildPartial, isInitialized is checked; a property that fails it
                        // aborts the whole conversion with an exception instead of being dropped.
                        Property property = descriptor.buildPartial();
                        if (!property.isInitialized()) {
                            throw new UninitializedMessageException();
                        }
                        // ensureItemsMutable runs before each add so the builder's item list
                        // accepts new entries.
                        newBuilder.ensureItemsMutable();
                        newBuilder.items.add(property);
                    }
                }
                Preferences preferences = newBuilder.buildPartial();
                if (!preferences.isInitialized()) {
                    throw new UninitializedMessageException();
                }
                return preferences;
            }
        }
        return null;
    }

    /**
     * Rebuilds a ShiftModelList from Preferences. It needs bit 1 with a non-empty name and bit 4
     * with a mode, else it returns null. Language is copied only when bit 2 is set and the label
     * is non-empty. Items are added in order, with index as offset and count as length. An item is
     * dropped if it lacks bits 1, 2, 4 or 0x10, has a negative index, has a count of zero or less,
     * or has an empty key.
     */
    public static BookSource toBookSource(Preferences preferences) {
        if (preferences == null || (preferences.bitField & 1) != 1 || TextUtils.isEmpty(preferences.getName())
                || (preferences.bitField & 4) != 4 || preferences.mode == null) {
            return null;
        }
        ShiftModelList shiftModelList = new ShiftModelList();
        shiftModelList.bookId = preferences.getName();
        if ((preferences.bitField & 2) == 2 && !TextUtils.isEmpty(preferences.getLabel()))
            shiftModelList.language = preferences.getLabel();
        shiftModelList.readType = toCatalogType(preferences.mode);
        for (int i = 0; i < preferences.items.size(); i++) {
            Property items = preferences.items.get(i);
            if (items != null && (items.presenceBits & 1) == 1 && items.index >= 0 && (items.presenceBits & 2) == 2
                    && items.count > 0 && (items.presenceBits & 0x10) == 0x10 && (items.presenceBits & 4) == 4
                    && !TextUtils.isEmpty(items.getKey())) {
                // The item's value becomes the source site only when bit 8 is set and the text is
                // non-empty; otherwise null is passed.
                shiftModelList.addModel(items.index, items.count, null, toCatalogType(items.type), items.getKey(),
                        ((items.presenceBits & 8) != 8 || TextUtils.isEmpty(items.getValue())) ? null : items.getValue());
            }
        }
        return shiftModelList;
    }

    /**
     * Serialises a ChapterList into a Section. It writes name from bookId (bit 1), an optional url
     * from novelName (bit 2), the mode (bit 4) and autoPlay from encrypted (bit 8), then one Link
     * per chapter in order. Returns null for a null list, an empty bookId or a null readType. It
     * also returns null as soon as any chapter lacks a name or type, or lacks an id without being
     * PLAIN_OFFLINE.
     */
    public static Section toSection(ChapterList chapterList) {
        if (chapterList == null || TextUtils.isEmpty(chapterList.bookId) || chapterList.readType == null) {
            return null;
        }
        PlaylistBuilder descriptor = Section.getDescriptor();
        String bookId = chapterList.bookId;
        if (bookId == null) {
            throw new NullPointerException();
        }
        descriptor.flags |= 1;
        descriptor.name = bookId;
        if (!TextUtils.isEmpty(chapterList.novelName)) {
            String novelName = chapterList.novelName;
            if (novelName == null) {
                throw new NullPointerException();
            }
            descriptor.flags |= 2;
            descriptor.url = novelName;
        }
        Mode mode = toMode(chapterList.readType);
        if (mode == null) {
            throw new NullPointerException();
        }
        descriptor.flags |= 4;
        descriptor.mode = mode;
        descriptor.flags |= 8;
        descriptor.autoPlay = chapterList.encrypted;
        for (int i = 0; i < chapterList.chapters.size(); i++) {
            ChapterList.ChapterItem chapter = chapterList.getChapter(i);
            BookSource.CatalogType catalogType = chapter.readType;
            if (TextUtils.isEmpty(chapter.chapterName) || catalogType == null) {
                return null;
            }
            if (catalogType != BookSource.CatalogType.PLAIN_OFFLINE && TextUtils.isEmpty(chapter.chapterId)) {
                return null;
            }
            ReaderRequestBuilder defaultInstance = Link.getDefaultInstance();
            // A PLAIN_OFFLINE chapter may have an empty id and pass the check above, but a null id
            // still throws here.
            String chapterId = chapter.chapterId;
            if (chapterId == null) {
                throw new NullPointerException();
            }
            defaultInstance.flags |= 1;
            defaultInstance.name = chapterId;
            String chapterName = chapter.chapterName;
            if (chapterName == null) {
                throw new NullPointerException();
            }
            defaultInstance.flags |= 2;
            defaultInstance.description = chapterName;
            // Extra info is optional and sets bit 4 only when non-empty, matching the url rule
            // toChapterList reads back.
            if (!TextUtils.isEmpty(chapter.extraInfo)) {
                String authorInfo = chapter.extraInfo;
                if (authorInfo == null) {
                    throw new NullPointerException();
                }
                defaultInstance.flags |= 4;
                defaultInstance.url = authorInfo;
            }
            Mode chapterMode = toMode(chapter.readType);
            if (chapterMode == null) {
                throw new NullPointerException();
            }
            defaultInstance.flags |= 8;
            defaultInstance.mode = chapterMode;
            // The chapter's resolved state is stored as priority under bit 0x20; toChapterList
            // passes link.priority back into addChapterWithType.
            int state = chapter.resolveState();
            defaultInstance.flags |= 0x20;
            defaultInstance.priority = state;
            // The version is required: a null version throws instead of returning null.
            String version = chapter.version;
            if (version == null) {
                throw new NullPointerException();
            }
            defaultInstance.flags |= 0x10;
            defaultInstance.version = version;
            Link link = defaultInstance.buildPartial();
            if (!link.isInitialized()) {
                throw new UninitializedMessageException();
            }
            descriptor.ensureItemsMutable();
            descriptor.items.add(link);
        }
        Section section = descriptor.buildPartial();
        if (!section.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return section;
    }

    /**
     * Detaches view from its ViewGroup parent. Returns false when view is null, its parent is not
     * a ViewGroup, or the parent does not list it as a child. Returns true once removal was
     * attempted, even if removeView threw and was only logged.
     */
    public static boolean removeViewSafely(View view) {
        if (view == null || view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        int indexOfChild = viewGroup.indexOfChild(view);
        if (indexOfChild == -1) {
            return false;
        }
        try {
            PlayerHelper.logVideoDebugWithTag("BdViewOpUtils", "removeView " + view.hashCode());
            viewGroup.removeView(view);
        } catch (Exception e) {
            if (NovelLog.debugEnabled) {
                PlayerHelper.logVideoErrorWithTag("BdViewOpUtils", "remove view ex");
            }
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Passes the seven fields in order to the launcher's sendEvent. Callers put the event id in
     * the first slot, for example 1053 or 753. No launcher means no event.
     */
    public static void sendTrackedEvent(Context baseCtx, String bookId,
                                        String source, String chapid, String event,
                                        String text, String token,
                                        HashMap<String, String> tags) {
        if (ReaderManager.getInstance(baseCtx).launcher == null) {
            return;
        }
        ReaderManager.getInstance(baseCtx).launcher.sendEvent(bookId, source, chapid,
                event, text, token, tags);
    }

    /**
     * Sends event 753 with gid and cid tags. The host is the main activity or, failing that,
     * getIxleTiaActivity; without either, nothing is sent. The book id comes from
     * PirateChapterLoader's book and falls back to the presenter's current book when empty. cid is
     * the presenter's current chapter title, or empty without a presenter. The remaining arguments
     * go through in the order event, source, slot, chapId, extra.
     */
    public static void logBookEvent(String chapId, String event, String source, String slot,
                                    String extra) {
        AndroidLibrary readerHost = (AndroidLibrary) ReaderHost.mInstance;
        if (readerHost == null) {
            return;
        }
        BaseActivity activity = readerHost.getActivity();
        if (activity == null) {
            activity = readerHost.getIxleTiaActivity();
            if (activity == null) {
                return;
            }
        }
        String bookId = "";
        PirateChapterLoader chapterLoader = PirateChapterLoader.getInstance();
        if (chapterLoader != null && chapterLoader.book != null) {
            bookId = chapterLoader.book.getNovelId();
        }
        if (TextUtils.isEmpty(bookId)) {
            ReaderPresenter readerPresenter = (ReaderPresenter) ReaderController.instance;
            if (readerPresenter != null && readerPresenter.currentBook != null) {
                bookId = readerPresenter.currentBook.getNovelId();
            }
        }
        String publishTitle = "";
        ReaderPresenter readerPresenter2 = (ReaderPresenter) ReaderController.instance;
        if (readerPresenter2 != null)
            publishTitle = readerPresenter2.getCurrentChapterTitle();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("gid", bookId);
        hashMap.put("cid", publishTitle);
        sendTrackedEvent(activity, "753", event, source, slot, chapId, extra, hashMap);
    }

    /**
     * Sends a 1053 reader_setting click with event as the value. Hijacked books report
     * novel_hijack with novelhijack. Other books report novel_encode with the current book's
     * stat-from string, or a fixed default tag when that string is empty or there is no book.
     */
    public static void logReaderSettingEvent(BookInfo bookInfo, String event) {
        BaseActivity activity = ((AndroidLibrary) ReaderHost.mInstance).getActivity();
        if (activity == null) {
            return;
        }
        if (bookInfo == null) {
            return;
        }
        String adId;
        String event2;
        if (bookInfo.hijacked) {
            event2 = "novel_hijack";
            adId = "novelhijack";
        } else {
            Book book = PirateChapterLoader.getInstance().book;
            String statFrom;
            if (book != null) {
                statFrom = book.getStatFrom();
            } else {
                statFrom = "";
            }
            adId = TextUtils.isEmpty(statFrom) ? "aladdin_zhuanma" : statFrom;
            event2 = "novel_encode";
        }
        sendTrackedEvent(activity, "1053", "click", "reader_setting", event, event2, adId, null);
    }

    public static void logSimpleClick(String source, String value) {
        logNovelEvent("1053", "click", source, value, "", "", null);
    }

    /**
     * Common path for the 1053 wrappers above: adds details of the current book and sends the
     * event through sendTrackedEvent. adId is the page field of the book's stat-from JSON. When
     * getPiratedWebsiteReadExp is true, an empty book id is resolved by the launcher from display
     * name and author, an empty adId becomes novelhijack, and the category is novel_hijack.
     * Otherwise the category stays novel_encode and an empty adId becomes novel_encode. A
     * non-empty tags argument replaces adId.
     */
    public static void logNovelEvent(String bookId, String source, String chapid, String event,
                                     String text, String token, String tags) {
        BaseActivity host = ((AndroidLibrary) ReaderHost.mInstance).getActivity();
        if (host == null) {
            host = ((AndroidLibrary) ReaderHost.mInstance).getIxleTiaActivity();
            if (host == null) {
                return;
            }
        }
        Book book = PirateChapterLoader.getInstance().book;
        String publishTitle;
        String adId;
        if (book != null) {
            publishTitle = book.getNovelId();
            String statFrom = book.getStatFrom();
            try {
                // A stat-from string that is null or not JSON lands in the catch and leaves adId
                // empty.
                adId = new JSONObject(statFrom).optString("page");
            } catch (Exception e) {
                e.printStackTrace();
                adId = "";
            }
        } else {
            publishTitle = "";
            adId = "";
        }
        AdCache launcher = ReaderManager.getInstance(host).launcher;
        String source2 = "novel_encode";
        if (book != null && book.getPiratedWebsiteReadExp()) {
            if (launcher != null && TextUtils.isEmpty(publishTitle)) {
                publishTitle = launcher.resolveBookId(book.getDisplayName(), book.getPiratedWebsiteAuthor());
            }
            if (TextUtils.isEmpty(adId)) {
                adId = "novelhijack";
            }
            source2 = "novel_hijack";
        } else if (TextUtils.isEmpty(adId)) {
            adId = "novel_encode";
        }
        // The wrappers above always pass empty text and token, so their events carry an empty cid
        // and neither chapterid nor cpid.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bookid", publishTitle);
        // cid always carries token, even when empty; chapterid is added only for a non-empty
        // token.
        hashMap.put("cid", token);
        if (!TextUtils.isEmpty(token))
            hashMap.put("chapterid", token);
        if (launcher != null && !TextUtils.isEmpty(launcher.getTraceLog())) {
            hashMap.put("trace_log", launcher.getTraceLog());
        }
        if (book != null) {
            if (!TextUtils.isEmpty(book.getDisplayName()))
                hashMap.put("bookname", book.getDisplayName());
            String event2 = "";
            // The author comes from the website author when getPiratedWebsiteReadExp is true,
            // otherwise from the author key of the aux-info JSON. Unparseable aux info just leaves
            // the author out.
            if (book.getPiratedWebsiteReadExp()) {
                if (!TextUtils.isEmpty(book.getPiratedWebsiteAuthor()))
                    event2 = book.getPiratedWebsiteAuthor();
            } else {
                String auxInfo = book.getAuxInfo();
                if (!TextUtils.isEmpty(auxInfo)) {
                    try {
                        event2 = new JSONObject(auxInfo).optString("author", "");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(event2))
                hashMap.put("author", event2);
        }
        if (!TextUtils.isEmpty(text))
            hashMap.put("cpid", text);
        sendTrackedEvent(host, bookId, source, chapid, event, source2,
                !TextUtils.isEmpty(tags) ? tags : adId, hashMap);
    }

    /**
     * Asks a vendor utility class, loaded by name through reflection, whether the screen has a
     * notch. Where that class does not exist the lookup throws, is printed, and the result is
     * false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class<?> cls = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = ((Boolean) cls.getMethod("hasNotchInScreen").invoke(cls)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    /**
     * Writes cutout mode 1 for true and 0 for false. Does nothing for a null activity or below API
     * 28.
     */
    public static void setDisplayCutoutMode(Activity activity, boolean which) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = which ? 1 : 0;
        window.setAttributes(attributes);
    }

    /**
     * Screen height in pixels from the cached metrics; 0 if no context has ever been supplied.
     */
    public static int getScreenHeight(Context context) {
        ensureDisplayMetrics(context);
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    /**
     * Returns -1 for any layout manager that is not a LinearLayoutManager; GridLayoutManager
     * extends it and is therefore included.
     */
    public static int lastVisibleItem(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }

    /**
     * Double-checked locking: the unsynchronised read is the fast path, and the second check
     * inside the lock stops two racing threads from each creating a handler.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ReaderUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * True only when the adapter has items, the last visible position is the final item, and that
     * item's bottom edge lies within its parent's height. For example, with 10 items, last visible
     * 9 and bottom 1200 in a 1200-high parent it is true; a bottom of 1250 gives false. Non-linear
     * managers yield position -1, which finds no view, so the result is false.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        boolean atBottom = false;
        if (!(recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getLayoutManager() == null)) {
            int count = recyclerView.getAdapter().getItemCount();
            int lastVisibleItem = lastVisibleItem(recyclerView.getLayoutManager());
            View d = recyclerView.getLayoutManager().findViewByPosition(lastVisibleItem);
            if (count > 0 && lastVisibleItem >= count - 1 && d != null && d.getParent() != null && d.getBottom() <= ((View) d.getParent()).getHeight()) {
                atBottom = true;
            }
        }
        return atBottom;
    }

    /**
     * Throws a RuntimeException until pluginPackageName has been set. Loading itself uses only
     * libraryName with System.loadLibrary, so it either returns true or throws, for example
     * UnsatisfiedLinkError when the library is absent.
     */
    public static boolean loadPluginLibrary(String libraryName) {
        if (pluginPackageName == null) {
            throw new RuntimeException("need call init() to set pluginPackageName");
        }
        System.loadLibrary(libraryName);
        return true;
    }

    /**
     * Only the first non-null context fills the cache; a null context leaves it empty and the size
     * helpers then return 0.
     */
    public static void ensureDisplayMetrics(Context context) {
        if (displayMetrics == null && context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * Writes the system-wide screen-off timeout in milliseconds. Without the permission to write
     * system settings the SecurityException is swallowed and the call has no effect.
     */
    public static void setScreenOffTimeout(Context context, int timeout) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
        } catch (NumberFormatException | SecurityException e) {
        }
    }

    /**
     * Queries a vendor feature class, loaded by name through reflection, for feature code 32. A
     * missing class or method is printed and gives false.
     */
    public static boolean hasVivoNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class cls = context.getClassLoader().loadClass("android.util.FtFeature");
            hasNotch = ((Boolean) cls.getMethod("isFeatureSupport", new Class[] {int.class}).invoke(cls, new Object[] {32})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. Returns 0 for null resources or
     * when getIdentifier finds no such id (it returns 0).
     */
    public static int getStatusBarHeight(Resources resources) {
        if (resources == null) {
            return 0;
        }
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Returns -1 for any layout manager that is not a LinearLayoutManager.
     */
    public static int firstVisibleItem(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : -1;
    }

    /**
     * char 转为 int
     */
    public static int bytesToInt(char[] b) {
        // Fewer than four chars gives 0. Only the low byte of each char counts, with b[0] lowest:
        // {0x01, 0x02, 0, 0} gives 0x0201 = 513. A fourth byte with its top bit set makes the
        // result negative.
        if (b == null || b.length < 4) {
            return 0;
        }

        return b[0] & 0xff | (b[1] & 0xff) << 8 | (b[2] & 0xff)
                << 16 | (b[3] & 0xff) << 24;
    }

    public static SharedPreferences getPrefs(Context context, String filename) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        return context.getSharedPreferences(filename, 0);
    }

    /**
     * Colour matrix that doubles red, green and blue and leaves alpha as is. Channels clamp at
     * 255, so 100 becomes 200 and 200 becomes 255.
     */
    public static ColorMatrixColorFilter getBrightenFilter() {
        return new ColorMatrixColorFilter(new float[] {2, 0, 0, 0, 0, 0,
                2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 1, 0});
    }

    /**
     * Replaces every pixel's red, green and blue with alpha times the pixel's own alpha and keeps
     * that alpha. For example, with alpha 0.5 an opaque pixel of any colour becomes grey of about
     * 128, so the drawable turns into a flat tint of its shape.
     */
    public static ColorMatrixColorFilter getAlphaFilter(float alpha) {
        return new ColorMatrixColorFilter(new float[]{0f, 0f, 0f, alpha, 0f,
                0f, 0f, 0f, alpha, 0f, 0f, 0f, 0f, alpha, 0f, 0f,
                0f, 0f, 1f, 0f});
    }


    /**
     * Returns null for a null context; an exception from getSystemService is printed and also
     * gives null.
     */
    public static AudioManager getAudioManager(Context context) {
        if (context == null) {
            return null;
        }

        AudioManager audioManager = null;
        try {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioManager;

    }

    /**
     * Builds the listening-trial countdown line. Minutes and seconds are each padded to at least
     * two digits and highlighted with rounded background spans. For example, 5 minutes and 7
     * seconds show as 05 : 07. Each span covers exactly two chars from where its value starts.
     */
    public static SpannableString buildCountdownText(int minutes, int seconds, boolean isNight) {
        String prefix1 = "";
        if (minutes < 10) {
            prefix1 = Logger.concat("0", minutes);
        } else {
            prefix1 = Logger.concat("", minutes);
        }
        String prefix2 = "";
        if (seconds < 10) {
            prefix2 = Logger.concat("0", seconds);
        } else {
            prefix2 = Logger.concat("", seconds);
        }
        String text = "试听倒计时 " + prefix1 + " : " + prefix2
                + " ， 开通VIP立享畅听特权";
        // indexOf finds the minutes at their first occurrence and lastIndexOf finds the seconds at
        // their last, so equal values such as 07 : 07 still get separate spans. The fixed text
        // around them contains no digits, so neither search can land in it.
        int beginIndex1 = text.indexOf(prefix1);
        int endIndex1 = beginIndex1 + 2;
        int beginIndex2 = text.lastIndexOf(prefix2);
        int endIndex2 = beginIndex2 + 2;
        int backgroundColor;
        int textColor;
        // Night mode uses an opaque white background with grey text; day mode uses white at half
        // alpha with dark grey text.
        if (isNight) {
            backgroundColor = 0xFFFFFFFF;
            textColor = 0xFF999999;
        } else {
            backgroundColor = 0x80FFFFFF;
            textColor = 0xFF444444;
        }
        SpannableString css = new SpannableString(text);
        // Both spans are built from the same arguments, with 2.4 dip converted to pixels through
        // the reader context.
        RoundBackgroundSpan span1 = new RoundBackgroundSpan(
                -1,
                dipToPixels(ShiftPageViewController.getReaderContext(), 2.4f),
                13,
                backgroundColor,
                textColor);
        css.setSpan(span1, beginIndex1, endIndex1, 17);
        RoundBackgroundSpan span2 = new RoundBackgroundSpan(
                -1,
                dipToPixels(ShiftPageViewController.getReaderContext(), 2.4f),
                13,
                backgroundColor,
                textColor);
        css.setSpan(span2, beginIndex2, endIndex2, 17);
        return css;
    }

    /**
     * Returns an inflater whose views take the light fast-scroll style for Day and the night style
     * for any other mode, null included. cloneInContext keeps the original inflater's settings but
     * inflates with the themed context. Returns null for a null context.
     */
    public static LayoutInflater getThemedInflater(Context context, BMenuView.ThemeMode mode) {
        if (context == null) {
            return null;
        }

        int tintThemeId;
        if (BMenuView.ThemeMode.Day == mode) {
            tintThemeId = R.style.bdreader_fast_scroll_thumb_light;
        } else {
            tintThemeId = R.style.bdreader_fast_scroll_thumb_night;
        }

        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(context, tintThemeId);
        LayoutInflater tintInflater = LayoutInflater.from(context).cloneInContext(themeWrapper);
        return tintInflater;
    }

    /**
     * Returns null for a null activity; otherwise the window's decor view cast to ViewGroup.
     */
    public static ViewGroup getDecorView(Activity host) {
        if (host != null) {
            return (ViewGroup) host.getWindow().getDecorView();
        }
        return null;
    }

    /**
     * Maps a catalog type to a wire mode; null and any unlisted type fall back to PLAIN_LOCAL, so
     * the result is never null. For the five listed types, toCatalogType(toMode(t)) gives t back.
     */
    public static Mode toMode(BookSource.CatalogType type) {
        if (type != null) {
            switch (type) {
                case LOCAL_TXT:
                    return Mode.LOCAL_TXT;
                case ORGANIZED_OFFLINE:
                    return Mode.ORGANIZED_LOCAL;
                case PLAIN_OFFLINE:
                    return Mode.PLAIN_LOCAL;
                case ORGANIZED_ONLINE:
                    return Mode.ORGANIZED_REMOTE;
                case ORGANIZED_MIXTURE:
                    return Mode.ORGANIZED_MIXTURE;
            }
        }
        return Mode.PLAIN_LOCAL;
    }

    /**
     * Inverse of toMode; null and any unlisted mode fall back to PLAIN_OFFLINE, so the result is
     * never null.
     */
    public static BookSource.CatalogType toCatalogType(Mode mode) {
        if (mode != null) {
            switch (mode) {
                case LOCAL_TXT:
                    return BookSource.CatalogType.LOCAL_TXT;
                case ORGANIZED_LOCAL:
                    return BookSource.CatalogType.ORGANIZED_OFFLINE;
                case PLAIN_LOCAL:
                    return BookSource.CatalogType.PLAIN_OFFLINE;
                case ORGANIZED_REMOTE:
                    return BookSource.CatalogType.ORGANIZED_ONLINE;
                case ORGANIZED_MIXTURE:
                    return BookSource.CatalogType.ORGANIZED_MIXTURE;
            }
        }
        return BookSource.CatalogType.PLAIN_OFFLINE;
    }

    /**
     * True sets one fixed set of system-UI flags and false clears them all; both replace whatever
     * flags were set before. The log line is written even when view is null.
     */
    public static void setImmersive(View view, boolean immersive) {
        PlayerHelper.logVideoDebugWithTag("BdViewOpUtils", "setSystemUiVisibility immersive: " + immersive);
        if (view == null) {
            return;
        }

        view.setSystemUiVisibility(immersive ? 5638 : 0);
    }

    /**
     * Deletes entries older than three days or whose path contains the given key;
     * files under the protected path and bookmarks are kept.
     */
    public static void cleanCacheFiles(File dir, final String homeCpid) {
        if (dir == null)
            return;

        try {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {

                    // An entry is chosen when it is older than 72 hours (259,200,000 ms) or its
                    // path contains homeCpid. Chosen directories are walked recursively, and
                    // chosen files go to the plain-file branch. For example, a file last changed
                    // four days ago is chosen whatever its name.
                    if (System.currentTimeMillis() - files[i].lastModified() > 72 * 60 * 60 * 1000
                            || files[i].getAbsolutePath().contains(
                            homeCpid))

                    {
                        cleanCacheFiles(files[i], homeCpid);
                    }

                }
                // A directory is removed only when nothing is left in it after the pass; this
                // includes the top directory passed in.
                if (dir.listFiles() == null || dir.listFiles().length == 0)
                    dir.delete();
            } else {
                // A plain file survives when its path contains protectedPathKey or bookmark. With
                // protectedPathKey still null, contains throws, and the catch ends the pass at
                // that file.
                if (dir.exists() && !TextUtils.isEmpty(dir.getAbsolutePath())
                        && !dir.getAbsolutePath().contains(
                        protectedPathKey)
                        && !dir.getAbsolutePath().contains("bookmark"))
                    dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when position 0 is the first visible item and its top edge is exactly 0. An item
     * scrolled partly off, or any top offset, gives false. Non-linear managers yield -1 and false.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        boolean atTop = false;
        if (!(recyclerView == null || recyclerView.getLayoutManager() == null)) {
            int firstVisibleItem = firstVisibleItem(recyclerView.getLayoutManager());
            View d = recyclerView.getLayoutManager().findViewByPosition(firstVisibleItem);
            if (firstVisibleItem == 0 && d != null && d.getTop() == 0) {
                atTop = true;
            }
        }
        return atTop;
    }

    /**
     * Strips one leading and one trailing quote, curly or straight, then returns true at the first
     * character outside 19968..40869. A title made only of characters in that range is valid only
     * when it has more than five of them. For example, three such characters give false and six
     * give true. An empty title, or one that is only a pair of quotes, gives false.
     */
    public static boolean isTitleValid(String title) {
        String title2;
        int i;
        if (title.startsWith("“") || title.startsWith("\"")) {
            title2 = title.substring(1);
        } else {
            title2 = title;
        }
        String title3;
        if (title2.endsWith("”") || title2.endsWith("\"")) {
            title3 = title2.substring(0, title2.length() - 1);
        } else {
            title3 = title2;
        }
        int cjkCount = 0;
        // i is set to i3 on each pass, so i + 1 steps forward one char at a time.
        for (int i3 = 0; i3 < title3.length(); i3 = i + 1) {
            char charAt = title3.charAt(i3);
            if (charAt < 19968 || charAt > 40869) {
                return true;
            }
            cjkCount++;
            i = i3;
        }
        return cjkCount > 5;
    }

    /**
     * Screen width in pixels from the cached metrics; 0 if no context has ever been supplied.
     */
    public static int getScreenWidth(Context context) {
        ensureDisplayMetrics(context);
        return displayMetrics != null ? displayMetrics.widthPixels : 0;

    }
    /**
     * release can throw, for example when the lock is already released; that is printed and the
     * field is cleared anyway, so a second call does nothing.
     */
    public static void releaseWakeLock() {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch(Exception e) {
                e.printStackTrace();
            }
            wakeLock = null;
        }
    }

    /**
     * Reads the status_bar_height id through reflection on the platform's internal dimension class
     * and converts it to pixels. Any reflective failure is printed and gives 0.
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeightReflect(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            if (c == null) {
                return 0;
            }
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            if (obj == null || field == null) {
                return 0;
            }
            Object temp = field.get(obj);
            if (temp != null) {
                // The field value is an int resource id, so parsing its text recovers the id
                // passed to getDimensionPixelSize.
                int statusBarHeight = Integer.parseInt(temp.toString());
                return context.getResources().getDimensionPixelSize(statusBarHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The first item in sight of a list laid out in a line; RecyclerView.NO_POSITION for another
     * layout or none.
     */
    public static int findFirstVisiblePosition(RecyclerView.LayoutManager manager) {
        // Gives the same result as firstVisibleItem, since RecyclerView.NO_POSITION is -1.
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    /**
     * The last item in sight of a list laid out in a line; RecyclerView.NO_POSITION for another
     * layout or none.
     */
    public static int findLastVisiblePosition(RecyclerView.LayoutManager manager) {
        // Gives the same result as lastVisibleItem, since RecyclerView.NO_POSITION is -1.
        return manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    /**
     * Whether the text closes every quote it opens: each “ is followed by a ”, and
     * straight quotes come in pairs.
     */
    public static boolean isQuoteClosed(String text) {
        // Null counts as closed.
        if (text == null) {
            return true;
        }
        int open = 0;
        int straight = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u201c') {
                open++;
            } else if (c == '\u201d' && open > 0) {
                open--;
            } else if (c == '"') {
                straight++;
            }
        }
        return open == 0 && straight % 2 == 0;
    }
}
