/*
 * Holds process-wide read-aloud playback state (play state, pause and refresh flags, chapter key,
 * book info and player view) in a lazily created singleton. Most getters read values the reader
 * publishes into ConfigStore under string keys, returning a fallback (null, false, 0, -1 or "")
 * when the value is absent or of another type. Other lookups go to NovelManager's reader callback,
 * the ad cache's toolbar state, and the download database. setBookInfo keeps the local book field
 * and BookRecordManager's current book in step.
 */
package reader.playback;

import android.text.TextUtils;

import reader.manager.AdCache;
import reader.manager.BookInfo;

import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelManager;
import app.novel.reader.NovelUtility;
import app.player.base.BaseBookInfo;
import app.reader.model.BookItem;
import app.reader.model.ToolbarState;
import app.reader.tts.messaging.ConfigStore;
import app.reader.tts.messaging.GuideTtsChecker;
import novel.reader.tts.playback.TtsPlaybackController;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import app.novel.core.reader.tts.voice.callback.ReaderView;

import java.util.ArrayList;
import java.util.List;

public class ReaderPlayback {
    public String bookId;
    public String chapterKey;
    public boolean paused;
    /**
     * Both flags start true on a new instance, unlike paused and stoppedManually, which start
     * false.
     */
    public boolean autoPlay = true;
    public boolean autoRefresh = true;
    /** Set while the player screen is dragged away, so its close is not taken as a stop. */
    public boolean stoppedManually;
    /** The page the player was opened from ("value_from_book_shelf" for the shelf). */
    public String fromPage;
    /**
     * A fresh instance starts in REFRESHING, not STOP, so isPlaying is false until a caller
     * assigns PLAYING.
     */
    public PlayState state = PlayState.REFRESHING;

    public static ReaderPlayback instance;
    public BookInfo bookInfo;

    public enum PlayState {
        PAUSE, PAUSE_PLAYING, PLAYING, STOP
        , STOP_WITH_CHAPTER_END, BLOCK, ERROR, REFRESHING, END
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing past the first
     * check still create only one instance.
     */
    public static ReaderPlayback getInstance() {
        if (instance == null) {
            synchronized (ReaderPlayback.class) {
                if (instance == null) {
                    instance = new ReaderPlayback();
                }
            }
        }
        return instance;
    }

    /**
     * Only closes the attached view; the player field stays assigned and the state is left
     * unchanged.
     */
    public void release() {
        if (player != null) player.close();
    }

    /**
     * Reads book info from ConfigStore, not the bookInfo field set by setBookInfo; a missing value
     * or any other type yields null.
     */
    public BookInfo getBookInfo() {
        Object bookInfo = ConfigStore.getInstance().getConfig("READER_GET_MSG_READ_BOOK_INFO", null);
        if (bookInfo != null && bookInfo instanceof BookInfo) return BookInfo.class.cast(bookInfo);
        return null;
    }

    public ReaderView player;
    public String getBookId() {
        return bookInfo != null ? bookInfo.bookId : null;
    }

    /**
     * The name comes from NovelManager's reader callback rather than bookInfo, and is "" when that
     * callback is null.
     */
    public String getBookName() {
        BookInfo callback = NovelManager.getInstance().readerCallback;
        return callback != null ? callback.bookName : "";
    }

    /**
     * Registers the same book, null included, with BookRecordManager so both hold the current
     * book.
     */
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        BookRecordManager.getInstance().setCurrentBook(bookInfo);
    }

    public boolean isWordInPage() {
        Object bookInfo = ConfigStore.getInstance().getConfig("READER_GET_MSG_IS_WORD_IN_PAGE", null);
        if (bookInfo != null && bookInfo instanceof Boolean) return (boolean) bookInfo;
        return false;
    }

    public boolean isWordInPageForJump() {
        Object o = ConfigStore.getInstance().getConfig("READER_GET_MSG_IS_WORD_IN_PAGE_FOR_JUMP", null);
        if (o != null && o instanceof Boolean) return (boolean) o;
        return false;
    }

    public String getSizeOfTextBefore() {
        Object obj = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_SIZE_OF_TEXT_BEFORE", null);
        if (obj instanceof String){
            return obj.toString();
        }
        return null;
    }

    /**
     * The only lookup wrapped in a try: any exception is printed and "" returned, the same value
     * used when no string is stored.
     */
    public String getChapterCid() {
        try {
            Object obj = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_CHAPTER_CID", null);
            if (obj instanceof String){
                return (String) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getChapterName() {
        Object obj = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_CHAPTER_NAME", null);
        if (obj instanceof String){
            return (String) obj;
        }
        return null;
    }

    public int getSpeedSelected() {
        Object obj = ConfigStore.getInstance().getConfig("READER_GET_SPEED_SELECTED_INFO", null);
        if (obj instanceof Integer){
            return (int) obj;
        }
        return 0;
    }

    public boolean isSameBook() {
        Object isSameBook = ConfigStore.getInstance().getConfig("READER_GET_MSG_IS_SAME_BOOK", null);
        if (isSameBook != null && isSameBook instanceof Boolean) return (boolean) isSameBook;
        return false;
    }

    /**
     * Uses the ConfigStore book info, so a book set only through setBookInfo is not checked; true
     * only when its status equals 4.
     */
    public boolean isBookFinished() {
        BookInfo bookInfo = getBookInfo();
        return bookInfo != null && bookInfo.status == 4;
    }

    /**
     * Readiness is the ad cache's toolbar selected flag; a missing cache or toolbar state counts
     * as not ready.
     */
    public boolean isPlayerReady() {
        AdCache cache = NovelUtility.getAdCache();
        if (cache != null) {
            ToolbarState toolbarState = cache.getToolbarState();
            if (toolbarState != null) {
                return toolbarState.selected;
            }
        }
        return false;
    }

    /**
     * Only PLAYING counts; PAUSE_PLAYING and every other state return false.
     */
    public boolean isPlaying() {
        return state == PlayState.PLAYING;
    }

    /**
     * When GuideTtsChecker rejects chapterKey, the time is derived from the guide letter count by
     * TtsPlaybackController; otherwise the stored Integer is used, or -1 when none is stored.
     */
    public int getChapterTotalTime() {
        if (!GuideTtsChecker.checkGuideTtsId(chapterKey)) {
            return TtsPlaybackController.getInstance().convertToParagraph(GuideTtsChecker.letterCount);
        }

        Object totalTime = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_CHAPTER_TOTAL_TIME", null);
        if (totalTime != null && totalTime instanceof Integer){
            return (int) totalTime;
        }
        return -1;
    }

    /**
     * Returns null when no List is stored, but an empty list when the stored list has no BookItem;
     * other elements are dropped, so [item, "x"] yields [item].
     */
    public List<BookItem> getChapterCatalogs() {
        Object chapterCatalogs = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null);
        List<BookItem> result = new ArrayList<>();
        if (chapterCatalogs instanceof List<?>) {
            for (Object o : (List<?>) chapterCatalogs) {
                if (o instanceof BookItem) {
                    result.add((BookItem) o);
                }
            }
            return result;
        }
        return null;
    }

    public int getChapterIndex() {
        Object chapterIndex = ConfigStore.getInstance().getConfig("READER_GET_MSG_CURRENT_CHAPTER_INDEX", null);
        if (chapterIndex != null && chapterIndex instanceof Integer) return (int) chapterIndex;
        return -1;
    }

    /**
     * Queries the download database under the negated id, so 123 looks up -123. A readPosition of
     * "rps:12_345" yields 12; "rps:12_3_4", a missing prefix, a missing book or a non-numeric
     * first part all yield 0, the last also being logged.
     */
    public int parseCachedIndex(long bookId) {
        int chapterIndex = 0;
        BaseBookInfo book = SearchBoxDownloadDao.getInstance().queryBook(-1 * bookId);
        if (book == null) {
            return 0;
        }
        String readPosition = book.readPosition;
        if (!TextUtils.isEmpty(readPosition) && readPosition.startsWith("rps:")) {
            String rps = readPosition.substring("rps:".length());
            String rpss[] = rps.split("_");
            if (rpss != null && rpss.length == 2) {
                try {
                    chapterIndex = Integer.valueOf(rpss[0]);
                } catch (NumberFormatException e) {
                    NovelLog.logException(e);
                }
            }
        }

        return chapterIndex;
    }
}
