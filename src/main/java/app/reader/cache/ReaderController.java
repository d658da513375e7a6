package app.reader.cache;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.novel.chapter.cache.ShiftModelList;
import app.reader.menu2.ReaderHelper;
import app.reader.page2.ReaderPresenter;
import app.reader.tts.TtsVoiceCallback;
import app.reader.view.PageLayout;
import app.reader.view.TextCursor;
import app.tts.chunk.split.PlainTextSplitter;
import app.tts.chunk.split.QuotedTextSplitter;
import app.tts.message.NovelMessageBuilder;
import reader.manager.BookInfo;

/**
 * Carries out, on the reader, what the read-aloud player asks for (the READER_MSG_* messages):
 * which chapter to read, where to go on reading, and the player's state. The text read is the
 * reader's from the start of the page shown to its chapter's end, sent as the speech request; an
 * online chapter the reader has not loaded is read from the book's chapter source (speedController).
 */
public class ReaderController {
    public static ReaderController instance;

    public BookInfo currentBook;

    public static ReaderController getInstance() {
        if (instance == null) {
            synchronized (ReaderController.class) {
                if (instance == null) {
                    instance = new ReaderController();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the chapter at its start and reads it aloud; an online book's chapter of its catalog
     * not loaded yet is loaded by the reader and, to be read aloud, by the book's chapter source.
     */
    public void jumpToChapter(final int index) {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null || index < 0 || !Boolean.TRUE.equals(TextPageController.getInstance().hasNextData(String.valueOf(index - 1)))) {
            return;
        }
        if (reader.presenter != null && ((ShiftModelList) reader.presenter.primarySession.bookSource).getModelAt(index, 1) == null) {
            // The reader shows the chapter once loaded; the book's chapter source loads it to be read
            // aloud (TtsPlayListener: read from its start, or a chapter not bought brings up the
            // charge menu).
            final TextPageController controller = TextPageController.getInstance();
            controller.chapterIndex = index;
            reader.presenter.primarySession.loadChapter(index, null, false);
            controller.speedController.setSpeedSettingWithListener(index, ShiftModelList.encodeKey(0, 0, 0), new TtsPlayListener(controller, index) {
                @Override
                public void onStep(int i) {
                    super.onStep(i);
                    // read aloud from here (a switch to the AI voice stops reading only to start it again)
                    TextPageController.setPlaying(controller, true);
                    TextPageController.setAutoTurn(controller, true);
                }
            });
            return;
        }
        if (reader.presenter != null) {
            reader.presenter.primarySession.setPosition(index, null);
        } else {
            reader.pagedTextView.setPageContent(index, null);
        }
        reader.repaint();
        TextPageController.getInstance().chapterIndex = index;
        startOldVoice();
    }

    /**
     * Reads the book the player names aloud, from its chapter and position when it is the book
     * open in the reader.
     */
    public void startVoice(BookInfo info) {
        currentBook = info;
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null && reader.book != null && TextUtils.equals(reader.book.id, info.id)
                && info.chapterIndex >= 0 && info.chapterIndex < reader.pagedTextView.chapters.size()) {
            reader.pagedTextView.setPageContent(info.chapterIndex, info.chapterOffset);
            reader.repaint();
        }
        startOldVoice();
    }

    /**
     * Reads aloud from the start of the page shown, turning the pages as the reading goes.
     */
    public void startOldVoice() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null || reader.pagedTextView.cursor == null) {
            return;
        }
        PageLayout pages = reader.pagedTextView;
        TextPageController controller = TextPageController.getInstance();
        controller.chapterIndex = pages.chapterIndex;
        TextPageController.setPlaying(controller, true);
        TextPageController.setAutoTurn(controller, true);
        // The chapter source of the book read aloud: an online book's catalog and chapters, bound to
        // the book open and loaded with the next chapter (as TtsPlayListener preloads); none for a
        // local book.
        if (reader.presenter == null) {
            controller.speedController = null;
        } else if (controller.speedController == null || ((VoiceBookControllerImpl) controller.speedController).book != reader.presenter.currentBook) {
            ReaderBridge.getInstance().entries.clear(); // the chapters read aloud of the last book
            controller.speedController = new VoiceBookControllerImpl(reader.presenter.appContext);
            controller.speedController.bindBook(reader.presenter.currentBook);
            controller.speedController.setSpeedSettingWithListener(pages.chapterIndex + 1, ShiftModelList.encodeKey(0, 0, 0), new PageEventAdapter(controller));
        }
        // The chapter from the page shown's paragraph on, cut into sentences, as the engine's
        // request (as VoiceBookControllerImpl builds a chapter's entry).
        TtsVoiceHolder.getInstance().init(reader);
        app.speech.model.BookInfo entry = new app.speech.model.BookInfo();
        entry.bookId = pages.getChapterId();
        entry.pages = (common.util.BitmapUtil.isBlank(entry.bookId) ? new QuotedTextSplitter() : new PlainTextSplitter())
                .parseBlocks(new TextCursor(pages.cursor));
        entry.firstPage = pages.chapterIndex;
        entry.path = String.valueOf(System.currentTimeMillis());
        entry.language = controller.getCurrentChapterName();
        ReaderBridge.getInstance().entries.put(entry.path, entry);
        String text = ReaderBridge.getInstance().eventDispatcher.buildChapterRequest(entry);
        NovelMessageBuilder.getInstance().send("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", text);
        controller.checkFirstLast(controller.chapterIndex);
        // The reader's logic speaks its prompt into this reading once (a chapter taken down while
        // it is read aloud: PageListAdapter's empty page).
        ReaderPresenter presenter = ReaderHelper.getReaderController();
        if (presenter != null) {
            presenter.voiceCallback = new TtsVoiceCallback();
            presenter.pendingVoiceIndex = controller.chapterIndex;
        }
    }

    public void releaseAll() {
        TextPageController.getInstance().stopTts();
        TextPageController.getInstance().speedController = null;
        ReaderHolder.getInstance().reset();
        currentBook = null;
    }

    public void playPrevious() {
        jumpToChapter(TextPageController.getInstance().chapterIndex - 1);
    }

    public void playNext() {
        jumpToChapter(TextPageController.getInstance().chapterIndex + 1);
    }

    /**
     * Shows the chapter being read when the reader has turned away from it.
     */
    public void gotoPosition() {
        FBReader reader = ReaderHelper.getFBReader();
        int index = TextPageController.getInstance().chapterIndex;
        if (reader != null && reader.pagedTextView.chapterIndex != index) {
            reader.pagedTextView.setPageContent(index, null);
            reader.repaint();
        }
    }

    public void hideMainMenuView() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null && reader.isMenuShowing()) {
            reader.hideMenu();
        }
    }

    /**
     * The player's state by name (as ReaderPlayback.PlayState): reading runs only while PLAYING.
     */
    public void playStatusChanged(String status) {
        TextPageController.setPlaying(TextPageController.getInstance(), "PLAYING".equals(status));
    }
}
