/*
 * Exercises the local TXT reader end to end under Robolectric. openTextFile builds the launch
 * intent, FBReader is started from it, and taps on the reader widget turn pages through
 * pagedTextView. Each test writes book.txt into the app's files directory after clearing saved
 * positions, so a reopen finds only the position saved by the pause and stop earlier in the same
 * test. The tests cover the first page, crossing chapters and restoring the position, reopening
 * from the bookshelf, falling back from a position past the end or a missing file, and reloading a
 * rewritten file.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.db.download.SearchBoxDownloadDao;
import app.novel.discovery.ui.NovelBookShelfItem;
import app.novel.shelf2.BookShelfManager;
import app.novel.reader.FileOpenHelper;
import app.novel.reader.NovelManager;
import app.novel.reader.ShelfReader;
import app.novel.tts.pay.NovelShelfUtil;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import reader.manager.BookInfo;
import reader.manager.ReaderManager;

@RunWith(RobolectricTestRunner.class)
public class FBReaderTest {

    /** The intent a TXT file's open (FileOpenHelper.openTextFile, as the shelf's TXT row opens it) starts. */
    private Intent openIntent(File txt) {
        // The second argument 4 is the book type; the first test checks that the opened book
        // reports type 4.
        FileOpenHelper.openTextFile(txt.getPath(), 4);
        // openTextFile starts the activity on the application, so the intent is taken from the
        // shadow's queue of started activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private File writeTxt(String text, String charset) throws Exception {
        // Always the same path, so a later call overwrites the earlier book; the reload test
        // relies on this.
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.txt");
        ReaderManager.appContext = RuntimeEnvironment.getApplication(); // kept from the JVM's first application otherwise
        // the host keeps positions in the JVM's first application's preferences: none for this file yet
        ((NovelCoreReaderManagerCallbackImpl) ReaderManager.getInstance(RuntimeEnvironment.getApplication()).launcher)
                .positions().edit().clear().commit();
        // The text is encoded in the given charset, so the first test can check that a GB18030
        // file reads correctly.
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.getBytes(Charset.forName(charset)));
        }
        return txt;
    }

    private static void tap(FBReader reader, boolean right) {
        long now = SystemClock.uptimeMillis();
        // Taps land 5 px inside the left or right edge at y 50. A right tap turns forward and a
        // left tap turns back.
        float x = right ? reader.widget.getWidth() - 5 : 5;
        // Down and up share one timestamp and one spot, which the widget handles as a tap.
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        reader.widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0));
    }

    @Test
    public void localTxtOpensOnItsFirstPage() throws Exception {
        // GB18030 bytes of Chinese text. The first page must start with the decoded heading and
        // first line.
        File txt = writeTxt("第一章 开始\n很久以前，有一座山。\n山里有一座庙。", "GB18030");
        FBReader reader = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible().get();

        assertEquals(4, reader.book.type);
        assertTrue(reader.widget.getWidth() > 0);
        assertTrue(reader.pagedTextView.getPageText().startsWith("第一章 开始\n很久以前"));
        assertEquals(0, reader.pagedTextView.getCurrentPage());
    }

    @Test
    public void pagesTurnAcrossChaptersAndThePositionReopens() throws Exception {
        StringBuilder text = new StringBuilder();
        // Builds about 6000 characters of numbered lines, enough for two chapters and several
        // pages in chapter 0.
        for (int i = 0; text.length() < 6000; i++) {
            text.append("Line ").append(i).append(" of the long local book.\n");
        }
        File txt = writeTxt(text.toString(), "UTF-8");
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible();
        FBReader reader = controller.get();
        assertEquals(2, reader.pagedTextView.chapters.size());

        // On the first page a back tap has nowhere to go and leaves the page at 0.
        tap(reader, false);
        assertEquals(0, reader.pagedTextView.getCurrentPage());
        int pages = reader.pagedTextView.getPageNumber();
        assertTrue(pages > 1);
        // From page 0, pages - 1 forward taps reach the last page of chapter 0 and one more
        // crosses into chapter 1. With pages 4, the fourth tap lands on chapter 1 page 0.
        for (int i = 0; i < pages; i++) {
            tap(reader, true);
        }
        assertEquals(1, reader.pagedTextView.cursor.getChapterIndex());
        assertEquals(0, reader.pagedTextView.getCurrentPage());
        // A back tap at the start of chapter 1 returns to chapter 0's last page, not its first.
        tap(reader, false);
        assertEquals(0, reader.pagedTextView.cursor.getChapterIndex());
        assertEquals(pages - 1, reader.pagedTextView.getCurrentPage());
        String shown = reader.pagedTextView.getPageText();

        // Pausing and stopping saves the position into the activity's own intent as the book_info
        // extra.
        controller.pause().stop();
        Intent saved = reader.getIntent();
        BookInfo position = (BookInfo) saved.getSerializableExtra("book_info");
        assertEquals(0, position.chapterIndex);
        // The chapter id is the book id plus _0. The offset is no longer 0:0:0 because the page
        // moved past the start.
        assertEquals(position.id + "_0", position.chapterId);
        assertNotEquals("0:0:0", position.chapterOffset);

        // A fresh open of the same file restores the saved position and shows the same page text.
        FBReader reopened = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible().get();
        assertEquals(shown, reopened.pagedTextView.getPageText());
        assertFalse(reopened.pagedTextView.getPageText().isEmpty());
    }

    /** A TXT book the reader put on the shelf shows as a row named by its file, which opens it again at its page. */
    @Test
    public void aShelvedTxtOpensAgainFromItsRowAtItsPage() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 3000; i++) {
            text.append("Line ").append(i).append(" of the shelved book.\n");
        }
        File txt = writeTxt(text.toString(), "UTF-8");
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible();
        FBReader reader = controller.get();
        NovelShelfUtil.addToShelf(reader.book, 1); // as the reader's add-to-shelf hands its book
        // One forward tap from page 0 gives page 1, the position the shelf row should reopen at.
        tap(reader, true);
        assertEquals(1, reader.pagedTextView.getCurrentPage());
        String shown = reader.pagedTextView.getPageText();
        controller.pause().stop();
        // The txtId is read after stop so the finally block can remove this book's shelf row.
        String txtId = NovelManager.getInstance().readerInfo.txtId;
        // Polls up to 500 times at 20 ms, about 10 s, for the shelf row to appear.
        for (int i = 0; i < 500 && SearchBoxDownloadDao.getInstance().findByPath(txt.getPath()) == null; i++) {
            Thread.sleep(20); // the insert runs on the database's thread
        }
        try {
            boolean named = false;
            for (NovelBookShelfItem row : BookShelfManager.getInstance().getShelfItems(RuntimeEnvironment.getApplication())) {
                // The loop ORs across all rows, so any row titled with the file name book.txt
                // passes the check.
                named |= "book.txt".equals(row.itemTitle);
            }
            assertTrue(named);
            FBReader again = ShelfReader.open("0", "book").get();
            assertEquals(shown, again.pagedTextView.getPageText());
        } finally {
            SearchBoxDownloadDao.getInstance().removeByTxtId(txtId);
        }
    }

    @Test
    public void badPositionsOpenTheBookStartAndNoBookClosesTheReader() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 6000; i++) {
            text.append("Line ").append(i).append(" of the long local book.\n");
        }
        File txt = writeTxt(text.toString(), "UTF-8");
        ActivityController<FBReader> controller = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible();
        // Taps forward as many times as chapter 0 has pages, ending on chapter 1 page 0.
        for (int i = controller.get().pagedTextView.getPageNumber(); i > 0; i--) {
            tap(controller.get(), true);
        }
        assertEquals(1, controller.get().pagedTextView.cursor.getChapterIndex());
        controller.pause().stop();

        // the file rewritten shorter: its saved position (chapter 1) is past its end
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("First line.\nSecond line.".getBytes(StandardCharsets.UTF_8));
        }
        // Saved chapter 1 no longer exists in the two-line file, so the reader falls back to
        // chapter 0 at its start.
        FBReader reader = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible().get();
        assertEquals(0, reader.pagedTextView.chapterIndex);
        assertTrue(reader.pagedTextView.getPageText().startsWith("First line."));

        // a file gone opens nothing (the notice shows)
        FileOpenHelper.openTextFile(new File(txt.getParent(), "gone.txt").getPath(), 4);
        // No intent is queued for the missing file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent none = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        // An intent that carries no book makes the activity finish during create.
        assertTrue(Robolectric.buildActivity(FBReader.class, none).create().get().isFinishing());
    }

    @Test
    public void aReloadReadsTheFileAgainAtTheChapterShown() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 6000; i++) {
            text.append("Line ").append(i).append(" of the book.\n");
        }
        File txt = writeTxt(text.toString(), "UTF-8");
        FBReader reader = Robolectric.buildActivity(FBReader.class, openIntent(txt)).setup().visible().get();
        // Shows chapter 1 directly, so the reload below has a non-zero chapter to keep.
        reader.pagedTextView.setPageContent(1, null);

        // Rewrites book.txt with every Line replaced by Row.
        writeTxt(text.toString().replace("Line", "Row"), "UTF-8");
        // reloadBook rereads the file and relayoutPage redraws it. The reader stays on chapter 1
        // and shows only the new text.
        reader.reloadBook();
        reader.relayoutPage();
        assertEquals(1, reader.pagedTextView.chapterIndex);
        assertTrue(reader.pagedTextView.getPageText().contains("Row"));
        assertFalse(reader.pagedTextView.getPageText().contains("Line"));
    }
}
