/*
 * Tests SyncTask, which turns the host's asynchronous chapter loading into a blocking call.
 * runTask hands the chapter to PageLoadListener.onChapterRequested with a run id, then returns
 * once complete is called with that same id, keeping its code and result. The Host here answers
 * from a new thread, as the data service does. An answer carrying another id is not kept, and
 * runTask goes on waiting for its own.
 */
package reader.cache.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import app.reader.model.ItemContainer;
import app.reader.model.PageLoadListener;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;

/**
 * A chapter request goes to the host as onChapterRequested and runTask returns once the host
 * answers with the run's id, keeping that answer.
 */
public class SyncTaskTest {

    /** The host side: answers a chapter request from another thread, as the data service does. */
    static class Host implements PageLoadListener {
        /**
         * Set by run before runTask, since the host calls complete on it.
         */
        SyncTask task;
        ChapterStyle asked;
        /**
         * When true, the host first sends an answer for id - 1 with code 1.
         */
        boolean sendStaleFirst;

        @Override
        public void onChapterRequested(final long id, BookInfo book, ItemContainer container, ChapterStyle style, boolean flag) {
            asked = style;
            // The answer comes on another thread, so runTask returns only after waiting for it.
            new Thread(() -> {
                if (sendStaleFirst) {
                    task.complete(id - 1, 1, "stale");
                }
                task.complete(id, 0, "chapter text");
            }).start();
        }

        /**
         * A chapter request uses none of these other callbacks.
         */
        @Override public void onReadOver(long id, BookInfo book) {}
        @Override public void onLoadOrganizedCatalog(long id, BookInfo book, ItemContainer container) {}
        @Override public void setCurrentGid(long id) {}
        @Override public void onFilePathLoaded(long id, BookInfo book) {}
        @Override public void onDirectoryRequested(long id, BookInfo book, ItemContainer container) {}
        @Override public void onResourceListRequested(long id, BookInfo book, ItemContainer container, ChapterStyle style) {}
    }

    private SyncTask run(Host host, ChapterStyle chapter) {
        SyncTask task = new SyncTask(host);
        host.task = task;
        // Returns only after the host's complete call with this run's id.
        task.runTask(new BookInfo(), new ItemContainer("b1", false, null), chapter, false);
        return task;
    }

    /**
     * The timeout fails the test instead of letting it hang if runTask never returns.
     */
    @Test(timeout = 5000)
    public void chapterRequestWaitsForTheHostsAnswer() {
        Host host = new Host();
        ChapterStyle chapter = new ChapterStyle("c1", "One", null, null);
        SyncTask task = run(host, chapter);
        assertSame(chapter, host.asked);
        assertEquals(0, task.resultCode);
        assertEquals("chapter text", task.result[0]);
        // running is cleared once the answer is kept.
        assertFalse(task.running);
    }

    @Test(timeout = 5000)
    public void anAnswerForAnotherRunIsNotKept() {
        Host host = new Host();
        host.sendStaleFirst = true;
        SyncTask task = run(host, new ChapterStyle("c2", "Two", null, null));
        // The stale code 1 and its text were dropped; only the answer for this run's id remains.
        assertEquals(0, task.resultCode);
        assertEquals("chapter text", task.result[0]);
    }
}
