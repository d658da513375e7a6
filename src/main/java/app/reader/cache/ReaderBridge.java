/*
 * Lazily created singleton that links speech code to the reader UI, looking up controllers on each
 * call through ReaderHelper or static instances. It builds JSON speech settings and word lookups,
 * a BookInfo snapshot of the current position, and forwards navigation, stop and close requests.
 * Speech book data sits in the entries map; locateWord relies on findEntryByIndex finding an entry
 * for TextPageController's current index. The context is fetched once from the library activity
 * and cached.
 */
package app.reader.cache;

import android.content.Context;

import reader.manager.BookInfo;

import app.reader.book.BookSource;
import app.reader.page.ChapterPageState;
import app.reader.android.AndroidLibrary;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import app.reader.page2.ReaderPresenter;
import app.reader.page2.TtsManager;
import app.tts.message.NovelMessageBuilder;
import app.speech.model.PageSegment;
import app.tts.chunk.TtsRequestBuilder;
import app.reader.text.config.action.ActionMap;
import app.novel.chapter.cache.ChapterList;
import app.novel.chapter.cache.ShiftModelList;
import app.reader.view.TextCursor;
import app.reader.autoscroll.ShiftPageViewController;

import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import app.reader.core.api.ReaderController;
import app.reader.menu2.ReaderHelper;
import app.reader.clipboard.TtsSettings;

public class ReaderBridge {

    public static ReaderBridge instance;

    public BookInfo bookInfo;

    public String bookId;

    public Context context;

    public TtsRequestBuilder eventDispatcher;

    /**
     * Speech book data keyed by string; hasEntry looks keys up and findEntryByIndex scans values
     * by firstPage.
     */
    public Map<String, app.speech.model.BookInfo> entries = new HashMap<>();

    public ReaderBridge() {
        new HashMap<>();
        eventDispatcher = new TtsRequestBuilder();
    }

    /**
     * Double-checked creation: the outer test skips locking after the first call, and the inner
     * test inside the lock stops two threads from each building an instance.
     */
    public static ReaderBridge getInstance() {
        if (instance == null) {
            synchronized (ReaderBridge.class) {
                if (instance == null) {
                    instance = new ReaderBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Quality is "1" for online and "0" otherwise, overridden by "2" when the AI checkbox is
     * checked; choose is the speaker number as text. A put failure is printed and the partly
     * filled object returned.
     */
    public Object getReadingSettings() {
        boolean isOnline = TtsSettings.isOnlineType();
        int choose = TtsSettings.getSpeaker();
        JSONObject result = new JSONObject();
        try {
            result.put("quality", isOnline ? "1" : "0");
            result.put("choose", String.valueOf(choose));
            if (TtsManager.getInstance().isAiCheckboxChecked()) {
                result.put("quality", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a boxed Boolean, true only when the singleton's map holds a non-null value for key.
     */
    public Object hasEntry(String key) {
        Map<String, app.speech.model.BookInfo> map = getInstance().entries;
        return (map != null ? map.get(key) : null) != null;
    }

    /**
     * Linear scan over the HashMap; when several entries share firstPage, map iteration order
     * decides which is returned. Null when none match.
     */
    public app.speech.model.BookInfo findEntryByIndex(int index) {
        if (entries != null) {
            for (String key : entries.keySet()) {
                app.speech.model.BookInfo delegate = entries.get(key);
                if (delegate != null && index == delegate.firstPage) {
                    return delegate;
                }
            }
        }
        return null;
    }

    /**
     * Returns null without a controller or book; otherwise pageIndex and chapterName are set only
     * when a chapter exists at the current page index (0 when no page), and positionKey is always
     * filled.
     */
    public BookInfo buildBookInfo() {
        ReaderPresenter ctrl = ReaderHelper.getReaderController();
        BookInfo bookInfo = null;
        if (ctrl != null) {
            Book book = ctrl.currentBook;
            if (book != null) {
                bookInfo = book.createBookInfo();
            }
            if (bookInfo != null) {
                int bookIndex = 0;
                ChapterPageState page = ReaderHelper.getCurrentPage();
                if (page != null) {
                    bookIndex = page.pageIndex;
                }
                ChapterList.ChapterItem item = ReaderHelper.getChapterAt(bookIndex);
                if (item != null) {
                    bookInfo.pageIndex = bookIndex;
                    bookInfo.chapterName = item.chapterName;
                }
                int currentPageIdx = 0;
                ChapterPageState state = ReaderHelper.getCurrentPage();
                if (state != null) {
                    currentPageIdx = state.pageIndex;
                }
                BookSource delegate = ReaderHelper.getBookModel();
                String currentPos = null;
                ReaderPresenter reader = ReaderHelper.getReaderController();
                if (reader != null) {
                    TextCursor cursor = reader.getCurrentSource();
                    if (delegate != null && cursor != null) {
                        // Precondition: the book model is a ShiftModelList; the key comes from the
                        // page index and the reader cursor.
                        currentPos = ((ShiftModelList) delegate).getPositionKeyFor(currentPageIdx, cursor);
                    } else {
                        currentPos = ShiftModelList.encodeKey(0, 0, 0);
                    }
                } else {
                    currentPos = ShiftModelList.encodeKey(0, 0, 0);
                }
                bookInfo.positionKey = currentPos;
            }
        }
        return bookInfo;
    }

    public Book getBook() {
        ReaderPresenter ctrl = (ReaderPresenter) ReaderController.instance;
        if (ctrl == null) return null;
        return ctrl.currentBook;
    }

    /**
     * With TTS inactive, both ad managers get show state 3 and are reset before the jump; the jump
     * happens whenever a controller exists.
     */
    public void updateProgress(int chapterIndex, String chapterTitle) {
        boolean ttsState = ShiftPageViewController.isTtsActive();
        if (!ttsState) {
            CanvasAdManager delegate = CanvasAdManager.getInstance();
            delegate.updateAdShowState(3);
            delegate.reset();
            ChapterTailAdManager adCtrl = ChapterTailAdManager.getInstance();
            adCtrl.updateAdShowState(3);
            adCtrl.resetTailState();
        }
        ReaderPresenter ctrl = ReaderHelper.getReaderController();
        if (ctrl != null) {
            ctrl.gotoPosition(chapterIndex, chapterTitle);
        }
    }

    /**
     * Takes the page after the first visible row: first visible 4 reads adapter item 5 if the
     * adapter holds more than 5 items, and returns its afterCanvas; otherwise null.
     */
    public TextCursor getNextItem() {
        TextCursor cursor = null;
        ShiftPageViewController ctrl = ReaderHelper.getShiftController();
        if (ctrl != null) {
            ChapterPageState state = null;
            if (ctrl.adapter != null && ctrl.listView != null) {
                int pagePre = ctrl.listView.getFirstVisiblePosition();
                pagePre = pagePre + 1;
                if (pagePre >= 0 && pagePre < ctrl.adapter.getCount()) {
                    state = ctrl.adapter.getItem(pagePre);
                }
            }
            if (state != null) {
                cursor = state.afterCanvas;
            }
        }
        return cursor;
    }

    /**
     * Returns the speed setting minus 3, boxed; a speed of 5 gives 2.
     */
    public Object getPageCount() {
        return TtsSettings.getSpeed() - 3;
    }

    /**
     * Treats keyword as a character offset across the current entry's pages, taken in key order 0,
     * 1, 2. With page lengths 5 and 7 and keyword 8, the first page leaves 3 and the second drives
     * it to -4, so charOffset is -4+7=3 and word is the fourth character of page two.
     */
    public Object locateWord(String keyword) {
        JSONObject json = new JSONObject();
        try {
            int offset = Integer.parseInt(keyword);
            Map<Integer, PageSegment> pages = findEntryByIndex(TextPageController.getInstance().currentIndex).pages;
            for (int i = 0; i < pages.keySet().size(); i++) {
                PageSegment page = pages.get(i);
                offset -= page.text.length();
                if (offset < 0) {
                    json.put("index", page.offset);
                    json.put("text", page.text);
                    int charOffset = offset + page.text.length();
                    int nextOffset = charOffset + 1;
                    String text = page.text;
                    json.put("word", text.substring(charOffset, nextOffset));
                    json.put("wordindex", charOffset);
                    return json;
                }
            }
            // An offset at or past the total length of all pages returns an empty object.
            return json;
        } catch (Exception e) {
        }
        // Reached on any exception, such as a non-numeric keyword or no entry for the current
        // index; json holds whatever was put before the failure.
        return json;
    }

    /**
     * Only asks the shift controller to turn to the next page; nothing happens without one.
     */
    public void pauseReading() {
        ShiftPageViewController ctrl = ReaderHelper.getShiftController();
        if (ctrl == null) return;
        ctrl.turnToNextPage();
    }

    public void stopTask() {
        ActionMap ctrl = ReaderHelper.getReaderController();
        if (ctrl == null) return;
        ctrl.applyLayout();
    }

    /**
     * With TTS active the result is whether the shift controller shows an ad page, false without a
     * controller; otherwise it is whether the reader menu is visible, false without a reader.
     */
    public boolean isPlaying() {
        boolean ttsActive = ShiftPageViewController.isTtsActive();
        if (ttsActive) {
            ctrl:
            {
                ShiftPageViewController ctrl = ReaderHelper.getShiftController();
                if (ctrl != null) {
                    ttsActive = ctrl.isOnAdPage();
                    break ctrl;
                }
                ttsActive = false;
            }

            return ttsActive;
        } else {
            ReaderPresenter r = (ReaderPresenter) ReaderController.instance;
            if (r != null) {
                ttsActive = r.isMenuVisible();
            } else {
                ttsActive = false;
            }
            return ttsActive;
        }
    }

    /**
     * The activity is cached on the first successful lookup, and later calls return it without
     * asking the library again. Null when the library or its activity is missing.
     */
    public Context getContext() {
        if (context == null) {
            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            if (library == null || library.getActivity() == null) return null;
            context = library.getActivity();
        }
        return context;
    }

    public boolean isSyncEnabled() {
        try {
            return Boolean.valueOf(NovelMessageBuilder.getInstance().isTypePlaying());
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * When ShiftPageViewController is suspended, stopVoicePlay is called on the FBReader; otherwise playback is stopped
     * through the controller. The suspended flag is read again after the reader lookup.
     */
    public void stopPlayback() {
        if (ShiftPageViewController.isSuspended) {
            FBReader reader = ReaderHelper.getFBReader();
            if (reader != null && ShiftPageViewController.isSuspended) {
                reader.stopVoicePlay();
            }
        } else {
            ReaderPresenter ctrl = ReaderHelper.getReaderController();
            if (ctrl != null) {
                ctrl.stopVoicePlay();
            }
        }
    }

    public void closeReader() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) reader.finish();
    }
}
