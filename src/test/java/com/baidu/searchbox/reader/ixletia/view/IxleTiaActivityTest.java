package com.baidu.searchbox.reader.ixletia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.annotation.Config;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.novel.reader.FileOpenHelper;
import app.novel.reader.NovelManager;
import app.novel.reader.ShelfReader;
import reader.manager.BookInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShelfReader.NewProcess.class) // the reader's host started on this test's app
public class IxleTiaActivityTest {
    /** The reader opened (destroyed after the test, so no later test finds it as the lite activity). */
    private static ActivityController<IxleTiaActivity> opened;

    @After
    public void close() {
        opened.destroy();
    }

    /** A local TXT book in the lite reader. */
    @Test
    public void liteReaderListsTheBookPagesFromItsFirstChapter() throws Exception {
        IxleTiaActivity activity = open();
        IxleTiaView view = activity.getIxleTiaView();

        assertEquals(2, view.chapters.size());
        assertTrue(view.pageTexts.size() > 2);
        assertTrue(view.pageTexts.get(0).startsWith("Line 0 of the lite book."));
        assertEquals(1, view.pageChapters.get(view.pageChapters.size() - 1)[0]);
        assertEquals(0, activity.getCurrentChapterIndex());
    }

    /** "jump_chapter_for_lite": the list shows the first page of the chapter named. */
    @Test
    public void jumpToChapterShowsThatChaptersFirstPage() throws Exception {
        IxleTiaActivity activity = open();

        activity.jumpToChapter(new JSONObject().put("chapter_index", 1).toString(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.getCurrentChapterIndex());
        assertEquals(0, activity.getCurrentPageIndex());
    }

    /** A tap in the bottom third of the list turns forward by most of a screen, one in the top third back. */
    @Test
    public void tapsAtTheListsEndsTurnThePages() throws Exception {
        IxleTiaActivity activity = open();
        IxleTiaView view = activity.getIxleTiaView();
        int height = view.recyclerView.getHeight();

        tap(view, height - 5);
        assertTrue(view.recyclerView.computeVerticalScrollOffset() > height / 2);
        tap(view, 5);
        assertEquals(0, view.recyclerView.computeVerticalScrollOffset());
    }

    private static void tap(IxleTiaView view, float y) {
        long now = SystemClock.uptimeMillis();
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IxleTiaActivity open() throws Exception {
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lite.txt");
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 5000; i++) {
            text.append("Line ").append(i).append(" of the lite book.\n");
        }
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        // the book the app's TXT open hands the reader, opened by the lite reader's entry (ReaderManager.openBook)
        FileOpenHelper.openTextFile(txt.getPath(), 4);
        Application app = RuntimeEnvironment.getApplication();
        BookInfo book = (BookInfo) shadowOf(app).getNextStartedActivity().getSerializableExtra("book_info");
        NovelManager.getInstance().openReader(app, book, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return (opened = Robolectric.buildActivity(IxleTiaActivity.class, intent)).setup().visible().get();
    }
}
