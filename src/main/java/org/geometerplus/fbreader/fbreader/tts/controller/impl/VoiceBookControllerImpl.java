/*
 * Drives chapter loading and reading progress for text-to-speech playback.
 * setSpeedSettingWithListener(int, String, listener) reuses a ReaderBridge entry for the chapter
 * when one exists. Otherwise the first call loads the book's chapter directory into a new
 * ShiftModelList, and downloadChapter then fetches the chapter, splits its text into page segments
 * and stores the result in ReaderBridge. The BookInfo overload turns a position tag into the
 * starting segment offset, while setSpeedSetting saves progress to storage. bindBook must be
 * called before the first load, and reset drops the directory so the next request reloads it.
 */
package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import reader.manager.AdCache;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

import app.reader.book.BookSource;
import app.reader.android.AndroidLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

import reader.speed.menu.TtsSpeedController;
import reader.speed.menu.SpeedActionListener;
import app.tts.chunk.AbstractTextSplitter;
import app.tts.chunk.split.QuotedTextSplitter;
import app.tts.chunk.split.PlainTextSplitter;
import app.tts.callback.SpeechCallback;
import app.tts.callback.SpeechLauncher;
import app.reader.cache.ReaderBridge;
import app.speech.model.BookStats;
import app.speech.model.PageSegment;
import app.reader.page2.ReaderPresenter;
import app.novel.chapter.cache.ShiftModelList;
import app.novel.chapter.cache.ChapterList;
import app.reader.view.TextParagraph;
import app.reader.view.TextCursor;
import app.reader.autoscroll.ShiftPageViewController;
import app.reader.text.config.action.ActionMap;
import app.reader.clipboard.TtsSettings;
import app.reader.menu2.ReaderHelper;
import app.reader.model.BookItem;
import app.reader.core.api.ReaderController;
import common.util.BitmapUtil;

public class VoiceBookControllerImpl implements TtsSpeedController {
    /**
     * Set only once the directory load reports onStart; until then, requests try to load the
     * directory.
     */
    public boolean loaded = false;
    public SpeechLauncher repository;
    public Context context;
    public Book book;
    /**
     * Created on the first load and cast to ShiftModelList by the methods that read it; null
     * before that and after reset.
     */
    public BookSource dataSource;
    /**
     * Replaced on each chapter download by the splitter chosen there.
     */
    public AbstractTextSplitter contentBuilder;

    public VoiceBookControllerImpl(Context context) {
        super();
        this.context = context;
        this.repository = new VoiceBookRepositoryImpl(context);
    }

    /**
     * Gives the chapter title from the directory, or null before it is loaded.
     */
    @Override
    public String speedLabel(int index) {
        if (dataSource != null) {
            return ((ShiftModelList) dataSource).getTitleAt(index);
        }
        return null;
    }

    @Override
    public void bindBook(Book book) {
        this.book = book;
    }

    /**
     * Copies the chapter directory into BookItem objects, skipping null chapters; returns an empty
     * list when nothing is loaded.
     */
    @Override
    public List<BookItem> getSpeedItems() {
        List<BookItem> result = new ArrayList<>();
        if (dataSource != null) {
            ChapterList book = ((ShiftModelList) dataSource).bookDirectory;
            // the reader's job thread replaces chapters in it (replaceChapter) under its lock
            if (book != null) synchronized (book) {
                List<ChapterList.ChapterItem> items = book.items;
                if (items != null && items.size() > 0) {
                    for (ChapterList.ChapterItem info : items) {
                        BookItem obj = null;
                        if (info != null) {
                            obj = new BookItem(info.chapterId, info.chapterName, info.extraInfo);
                            obj.version = info.version;
                            info.getTimestamp();
                            obj.type = info.resolveState();
                            obj.state = info.encoding;
                        }
                        if (obj != null) {
                            result.add(obj);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Falls back to the "cid" field of the chapter's extraInfo JSON when chapterId is empty. A
     * missing field gives an empty string, and unparsable JSON leaves the empty or null chapterId.
     * Example: chapterId "" with extraInfo {"cid":"42"} returns "42".
     */
    public String getChapterId(int index) {
        if (dataSource != null) {
            ChapterList manager = ((ShiftModelList) dataSource).bookDirectory;
            if (manager != null) {
                ChapterList.ChapterItem info =  manager.getChapter(index);
                if (info != null) {
                    String result = info.chapterId;
                    if (TextUtils.isEmpty(result)) {
                        String extraInfo = info.extraInfo;
                        if (!TextUtils.isEmpty(extraInfo)) {
                            try {
                                JSONObject json = new JSONObject(extraInfo);
                                result = json.optString("cid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * A cached ReaderBridge entry for the index is refreshed with the tag's position and reported
     * at once through onStep. Otherwise the chapter is downloaded, loading the directory first if
     * it is not loaded. With no bound book that load is skipped and the listener hears nothing.
     */
    @Override
    public synchronized void setSpeedSettingWithListener(final int index, final String tag, final SpeedActionListener listener) {
        if (this.repository == null || listener == null) {
            return;
        }
        app.speech.model.BookInfo cachedInfo = ReaderBridge.getInstance().findEntryByIndex(index);
        boolean localState = (cachedInfo != null);
        if (localState) {
            setSpeedSettingWithListener(index, tag, ReaderBridge.getInstance().findEntryByIndex(index));
            listener.onStep(index);
        } else {
            if (!this.loaded) {
                if (this.book != null) {
                    final String novelId = this.book.getNovelId();
                    // Each load creates a fresh directory source.
                    this.dataSource = new ShiftModelList(novelId, "zh", this.book.getReadType());
                    this.repository.start(this.book.getNovelId(), book, this.dataSource, new SpeechCallback() {
                        @Override
                        public void onStart() {
                            // loaded must be set before downloadChapter runs, so that later
                            // requests go straight to the download.
                            loaded = true;
                            downloadChapter(index, tag, listener);
                        }

                        @Override
                        public void onStateChanged(int state) {
                            listener.onAction(state, index);
                        }
                    });
                }
            } else {
                this.downloadChapter(index, tag, listener);
            }
        }
    }

    /**
     * Fetches the chapter through the repository. When it reports onStart, this builds a BookInfo
     * for speech and reports onStep; state changes go to onAction. A negative index reports state
     * 0 without fetching.
     */
    public final void downloadChapter(final int index, final String tag, final SpeedActionListener listener) {
        if (listener == null || this.dataSource == null || this.repository == null) {
            return;
        }
        if (index < 0) {
            listener.onAction(0, index);
            return;
        }
        this.repository.start(index, dataSource, book, new SpeechCallback() {
            @Override
            public void onStart() {
                if (dataSource == null) {
                    return;
                }
                String language = ((ShiftModelList) dataSource).getTitleAt(index);
                String bookId = getChapterId(index);

                // Chapters with a blank id, or a non-online TtsSettings type with speaker 2, use
                // QuotedTextSplitter and mark the entry offline; all others use PlainTextSplitter.
                boolean quoteMode = BitmapUtil.isBlank(bookId);
                int role = TtsSettings.getSpeaker();
                if (!TtsSettings.isOnlineType() && role == 2) {
                    quoteMode = true;
                }
                if (quoteMode) {
                    contentBuilder = new QuotedTextSplitter();
                } else {
                    contentBuilder = new PlainTextSplitter();
                }
                // Segments are parsed from the chapter start, the same key bindSpeedLabel returns
                // when no directory is loaded.
                String key = ShiftModelList.encodeKey(0, 0, 0);
                TextCursor cursor = dataSource != null ? ((ShiftModelList) dataSource).buildPosition(index, key) : null;
                Map<Integer, PageSegment> pages = contentBuilder.parseBlocks(cursor);
                app.speech.model.BookInfo bookInfo = new app.speech.model.BookInfo();

                bookInfo.pages = pages;
                bookInfo.lastPage = 0;
                bookInfo.firstPage = index;
                // The current time in milliseconds becomes the entry's key in ReaderBridge.
                String path = String.valueOf(System.currentTimeMillis());
                bookInfo.path = path;
                bookInfo.language = language;
                bookInfo.offline = quoteMode;
                bookInfo.bookId = bookId;
                if (book != null) {
                    bookInfo.coverUrl = book.getNovelId();
                }
                // Progress is filled in before the entry is stored and the listener notified, so
                // both see a complete entry.
                setSpeedSettingWithListener(index, tag, bookInfo);
                Map<String, app.speech.model.BookInfo> entries = ReaderBridge.getInstance().entries;
                if (entries != null) {
                    entries.put(path, bookInfo);
                }
                listener.onStep(index);
            }

            @Override
            public void onStateChanged(int state) {

                listener.onAction(state, index);
            }
        });
    }

    /**
     * Finds the page segment where the tag's position starts and stores its offset as lastPage and
     * in progress; no match, no pages or no directory give 0. Segments are looked up by keys 0 to
     * size minus 1, and missing keys are skipped.
     */
    public final void setSpeedSettingWithListener(int index, String tag, app.speech.model.BookInfo bookInfo) {
        Map<Integer, PageSegment> pages = bookInfo.pages;
        TextCursor location = null;
        if (dataSource!=null) {
            location = ((ShiftModelList) dataSource).buildPosition(index, tag);
        }
        BookStats stats = new BookStats();
        if (dataSource != null) {
            float progress = ((ShiftModelList) dataSource).getProgress(index, tag);
        }
        if (location != null) {
            TextParagraph paragraph = location.paragraph;
            if (paragraph != null) {
                List lines = paragraph.entries;
                // A position at or past the paragraph's last element moves to the next paragraph,
                // so it matches the segment that starts there.
                if (lines != null && (location.elementIndex >= lines.size() || location.isEnd())) {
                    location.moveToNextParagraph();
                }
            }
        }
        if (pages != null && location != null) {
            int pageCount = pages.size();
            for (int i = 0; i < pageCount; i++) {
                PageSegment segment = pages.get(i);
                // Only the paragraph index is compared, and the first matching segment wins.
                if (segment != null && location.getParagraphIndex() == segment.startPosition.getParagraphIndex()) {
                    int elementIndex = location.charIndex;
                    int paragraphIndex = segment.startPosition.charIndex;
                    stats.count = segment.offset;
                    break;
                }
            }
        }
        bookInfo.lastPage = stats.count;
        bookInfo.progress = stats;
    }

    /**
     * Returns the chapter's model with its status set from the load state at the same index.
     */
    @Override
    public ChapterStyle getSpeedItem(int index) {
        if (dataSource != null) {
            ChapterStyle item = ((ShiftModelList) dataSource).getModelByKey(index);
            BookSource.LoadState err = ((ShiftModelList) dataSource).getStyleAt(index);
            if (item != null) {
                // load states 6 and 7 mean the chapter needs a login or a payment
                int ordinal = err.ordinal();
                if (ordinal == 6) {
                    item.status = ChapterStyle.Status.STATUS_NOT_LOGIN;
                } else if (ordinal == 7) {
                    item.status = ChapterStyle.Status.STATUS_NOT_PAY;
                }
            }
            return item;
        }
        return null;
    }

    /**
     * Saves the reading position for chapterIndex and tag, ignoring indices outside the directory;
     * the book's own chapter index and offset are updated too.
     */
    @Override
    public void setSpeedSetting(int chapterIndex, String tag) {
        if (dataSource != null && chapterIndex >= 0) {
            ChapterList manager = ((ShiftModelList) dataSource).bookDirectory;
            if (manager != null && chapterIndex < manager.items.size()) {
                float progress = ((ShiftModelList) dataSource).getProgress(chapterIndex, tag);
                ChapterList.ChapterItem chapter = manager.getChapter(chapterIndex);
                String pageTitle = null;
                int type = 0;
                if (chapter != null) {
                    pageTitle = chapter.chapterName;
                    type = chapter.resolveState();
                }
                // book must be bound here; its BookInfo is filled with the chapter's title, state
                // and progress, plus keys derived from progress and index.
                BookInfo bookInfo = book.createBookInfo();
                bookInfo.chapterIndex = chapterIndex;
                bookInfo.chapterOffset = tag;
                bookInfo.progress = progress;
                bookInfo.chapterTitle = pageTitle;
                bookInfo.chapterFlag = (type);
                bookInfo.chapterKey = (BitmapUtil.formatChapterKey(progress, chapterIndex));
                bookInfo.chapterUrl = (BitmapUtil.formatChapterId(bookInfo.chapterIndex));
                this.book.setChapterIndex(chapterIndex);
                this.book.setChapterOffset(tag);
                String msg = "保存读书进度：" + tag;
                AdCache launcher = ReaderManager.getInstance(this.context).launcher;
                if (launcher != null) {
                    // The record is saved twice, the second time under its id with a leading "-",
                    // and the object keeps that prefixed id.
                    launcher.saveBookInfo(bookInfo);
                    bookInfo.id = "-" +bookInfo.id;
                    launcher.saveBookInfo(bookInfo);
                }
            }
        }
    }

    /**
     * While ShiftPageViewController.isSuspended is set, the page is turned on the UI thread
     * through the FBReader activity. Otherwise the presenter's "nextPageVoice" action runs with no
     * arguments; a missing presenter or action does nothing.
     */
    @Override
    public void release() {
        if (ShiftPageViewController.isSuspended) {
            AndroidLibrary impl = (AndroidLibrary) ZLibrary.Instance();
            if (impl != null) {
                FBReader activity = impl.getFBReader();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.turnToNextPage();
                        }
                    });
                }
            }
            return;
        }
        ActionMap gui = (ReaderPresenter) ReaderController.instance;
        if (gui == null) {
            return;
        }
        Object[] args = new Object[0];
        ActionMap.Action vr = gui.actions.get("nextPageVoice");
        if (vr != null) {
            vr.execute(args);
        }
    }

    /**
     * Both getters read the live reader presenter: this one returns its current source,
     * getDefaultSpeedItem its current cursor. Both return null when no presenter exists.
     */
    @Override
    public TextCursor getCurrentSpeedItem() {
        ReaderPresenter viewState = ReaderHelper.getReaderController();
        if (viewState == null) {
            return null;
        }
        return viewState.getCurrentSource();
    }

    @Override
    public TextCursor getDefaultSpeedItem() {
        ReaderPresenter viewState = ReaderHelper.getReaderController();
        if (viewState == null) {
            return null;
        }
        return viewState.getCurrentCursor();
    }

    /**
     * Delegates to the directory for the position key; without a directory, it returns the
     * chapter-start key.
     */
    @Override
    public String bindSpeedLabel(int position, TextCursor param) {
        if (dataSource != null) {
            return ((ShiftModelList) dataSource).getPositionKeyFor(position, param);
        }
        return ShiftModelList.encodeKey(0, 0, 0);
    }

    /**
     * Keeps book and contentBuilder; the next setSpeedSettingWithListener call reloads the
     * directory.
     */
    @Override
    public void reset() {
        this.dataSource = null;
        this.loaded = false;
    }
}
