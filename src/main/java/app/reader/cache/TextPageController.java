package app.reader.cache;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.ReaderHelper;
import app.reader.view.PageLayout;
import app.reader.view.TextCursor;
import app.reader.voice.VoiceController;
import app.tts.message.NovelMessageBuilder;
import reader.speed.menu.TtsSpeedController;

/**
 * The read-aloud state of the page shown: the chapter read aloud (chapterIndex), the entry of the
 * speech data read (currentIndex), the chapters' source (speedController), and whether reading
 * runs and turns the pages by itself. The cursors are those of the reader's page shown.
 */
public class TextPageController {
    public static TextPageController instance;

    public int chapterIndex;
    public int currentIndex;
    public TtsSpeedController speedController;
    public boolean playing;
    public boolean autoTurn;
    public reader.manager.BookInfo config;

    public static TextPageController getInstance() {
        if (instance == null) {
            synchronized (TextPageController.class) {
                if (instance == null) {
                    instance = new TextPageController();
                }
            }
        }
        return instance;
    }

    public static void setPlaying(TextPageController controller, boolean playing) {
        controller.playing = playing;
    }

    public static void setAutoTurn(TextPageController controller, boolean autoTurn) {
        controller.autoTurn = autoTurn;
    }

    public static PageLayout pages() {
        FBReader reader = ReaderHelper.getFBReader();
        return reader == null ? null : reader.pagedTextView;
    }

    /**
     * Where the page shown starts; null while no book is open.
     */
    public TextCursor getStartCursor() {
        PageLayout pages = pages();
        return pages == null ? null : pages.cursor;
    }

    /**
     * Where the page shown ends: the next page's start, or the chapter's end on its last page.
     */
    public TextCursor getEndCursor() {
        PageLayout pages = pages();
        if (pages == null || pages.cursor == null) {
            return null;
        }
        int end = pages.pageIndex + 1 < pages.pageStarts.size() ? pages.pageStarts.get(pages.pageIndex + 1) : pages.textLength();
        return pages.cursorAt(end);
    }

    public TextCursor getCurrentCursor() {
        return getStartCursor();
    }

    public String getCurrentChapterCid() {
        PageLayout pages = pages();
        String cid = pages == null ? null : pages.getChapterId();
        return cid == null ? "" : cid;
    }

    public String getCurrentChapterName() {
        if (speedController != null) {
            return speedController.speedLabel(chapterIndex);
        }
        PageLayout pages = pages();
        if (pages == null || pages.chapterIndex < 0 || pages.chapterIndex >= pages.chapters.size()) {
            return null;
        }
        return pages.chapters.get(pages.chapterIndex).chapterName;
    }

    /**
     * The chars of the chapter before the page shown, as text; null while no book is open.
     */
    public String getSizeOfTextBefore() {
        PageLayout pages = pages();
        if (pages == null || pages.cursor == null) {
            return null;
        }
        return String.valueOf(pages.pageStarts.get(pages.pageIndex));
    }

    /**
     * Whether the word read aloud lies on the page shown.
     */
    public boolean isWordInPage() {
        TtsReadState state = TtsReadState.getInstance();
        return state.isReady(state.findSegment(state.index));
    }

    /**
     * As isWordInPage, the next page counting as shown while the pages scroll.
     */
    public boolean isWordInPageForJump() {
        TtsReadState state = TtsReadState.getInstance();
        return state.canAdvance(state.findSegment(state.index));
    }

    /**
     * Whether a chapter follows the one given (its index as text): in the book's catalog for an
     * online book (its pages hold only the chapters loaded), else in the pages' chapters.
     */
    public Object hasNextData(String msg) {
        int index;
        try {
            index = Integer.parseInt(msg);
        } catch (NumberFormatException e) {
            return false;
        }
        if (speedController != null && !speedController.getSpeedItems().isEmpty()) {
            return index + 1 < speedController.getSpeedItems().size();
        }
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null && reader.presenter != null && reader.presenter.getBookChapters() != null) {
            return index + 1 < reader.presenter.getBookChapters().items.size();
        }
        PageLayout pages = pages();
        return pages != null && index + 1 < pages.chapters.size();
    }

    /**
     * Whether a book is open to be read aloud.
     */
    public boolean isAvailable() {
        PageLayout pages = pages();
        return pages != null && pages.cursor != null;
    }

    public boolean isTtsEnabled() {
        return playing || autoTurn;
    }

    public boolean isTtsRunning() {
        return playing;
    }

    public boolean isAutoPaging() {
        return playing && autoTurn;
    }

    /**
     * Whether the chapter read aloud was taken off the shelf: the catalog marks its title so.
     */
    public boolean isChapterBlocked() {
        String title = speedController == null ? null : speedController.speedLabel(chapterIndex);
        return title != null && title.contains("##已下架##");
    }

    public void playMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            NovelMessageBuilder.getInstance().send("NOVEL_MSG_TYPE_START_VOICE_TO_TTS", message);
        }
    }

    public void showMessage(String message, String id) {
        VoiceController.getInstance().playMessage(id, message);
    }

    /**
     * Tells the player the chapter read aloud and whether one lies before and after it.
     */
    public void notifyChapterChanged(int index) {
        currentIndex = index;
        checkFirstLast(chapterIndex);
    }

    public void checkFirstLast(int index) {
        NovelMessageBuilder.getInstance().previousEnabled(index > 0);
        NovelMessageBuilder.getInstance().nextEnabled(Boolean.TRUE.equals(hasNextData(String.valueOf(index))));
    }

    public void stopTts() {
        playing = false;
        autoTurn = false;
        if (speedController != null) {
            speedController.release();
        }
    }

    public void setConfig(reader.manager.BookInfo book) {
        config = book;
    }

    /**
     * Reads the book again and shows it at the page shown.
     */
    public void reloadBook() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null) {
            reader.reloadBook();
            reader.relayoutPage();
        }
    }

    /**
     * Writes the position shown into the reader's book.
     */
    public void storePosition() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader != null && reader.book != null && reader.pagedTextView.cursor != null) {
            reader.book.chapterIndex = reader.pagedTextView.chapterIndex;
            reader.book.chapterOffset = PageLayout.keyOf(reader.pagedTextView.cursor);
            reader.book.chapterId = reader.pagedTextView.getChapterId();
        }
    }
}
