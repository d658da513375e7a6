package reader.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What the reader asks of its host app (ReaderManager.launcher): starting the reader activity,
 * saving and loading a book's reading position, views and events the host provides.
 */
public interface AdCache {

    void startActivity(Context context, Intent intent, boolean fromSearch);

    BookInfo loadBookInfo(BookInfo bookInfo);

    void saveBookInfo(BookInfo bookInfo);

    void updateBookInfo(BookInfo bookInfo);

    void setBookInfo(BookInfo bookInfo);

    void openBookDetail(BookInfo bookInfo);

    void show(BookInfo bookInfo, ChapterStyle chapterStyle);

    View createView(Context context, ChapterStyle chapterStyle);

    View buildPayView(Context context, ChapterStyle chapterStyle);

    View createView(String action, JSONObject params);

    View createView(String action, String param);

    View request(String action, JSONObject params);

    View fetchView(String action, JSONObject params);

    View getView(String action, Object param);

    View queryView(String action, Object param);

    View getAdView(String action, String key, String extra);

    View buildAdView(String action, String key, String extra);

    View getBannerView(boolean allowInvalid);

    void putView(String key, View view);

    void recordView(String key, View view);

    /** The host's state for the reader's ad view: the view is no longer in sight (state 3: no ad page shown). */
    void updateAdState(View view, int state);

    /** The reader's chapter whose pay status it has just set (not paid, not signed in). */
    void applyStyle(Context context, ChapterStyle chapterStyle);

    /** A text for the reader's scroll log about the book of this id. */
    String formatDuration(long gid);

    Object invoke(String action, String param);

    Object query(String action, Object param);

    Object get(String action, Object param);

    void dispatch(String event, Object param);

    void dispatch(String event, JSONObject data);

    void dispatchEvent(String event, Object param);

    void dispatchEvent(String event, String param);

    void notifyEvent(String event, Object param);

    void notifyEvent(String event, String param);

    void sendEvent(String event, Object param);

    void sendEvent(String event, JSONObject data);

    void sendEvent(Context context, String event, JSONObject data);

    void sendEvent(boolean show, Object param);

    void sendEvent(String bookId, String source, String chapterId, String page, String type, String value,
                   HashMap<String, String> extra);

    void post(JSONObject data);

    boolean runCommand(String command);

    String getConfig(String key);

    String getSettingValue(String key, String defaultValue);

    String getValue(String key);

    String getPreviewData();

    String getLastKey();

    /**
     * The host's book id for a book known by name and author (a pirated site's book); null when none.
     */
    String resolveBookId(String bookName, String author);

    String getTraceLog();

    JSONObject getReadInfo();

    app.reader.model.ToolbarState getToolbarState();

    long getReadSeconds();

    int getLoadDelaySeconds();

    boolean isNightMode();

    boolean isEnabled();

    boolean isAdEnabled();

    boolean isBookLimitFree();

    boolean isCachedChapter(String bookId, String chapterId);

    boolean isCached(long gid);

    /** Whether the host already made an in-page ad for the page key's chapter (ReaderHelper.buildPageKey). */
    boolean contains(String pageKey);

    boolean handleGesture(float deltaX, float deltaY);

    void requestAd(String position);

    void showAd(String position);

    void prefetch(int chapterIndex);

    void unlockChapter(String chapterId);

    void reportPage(String bookId, String chapterId, int chapterIndex);

    void setPageIndex(int pageIndex);

    void setMode(int mode);

    void refresh(boolean force, boolean notify);

    void stopVoice();

    /**
     * Hands the book over to the voice player page; fromReaderPage when the reader shows a page.
     * False when it cannot be opened.
     */
    boolean launchVoice(Activity activity, BookInfo bookInfo, boolean fromReaderPage);

    void release();

    /** The reader's theme has turned dark or light (ThemeApplyTask); a host that themes its ads takes it. */
    default void setDarkMode(boolean dark) {
    }

    default void setDarkStyle(boolean dark) {
    }

    /** A reading-aloud notice for the host (ToastTask): the book, the time and the message. */
    default void sendEvent(String bookId, long time, String message) {
    }
}
