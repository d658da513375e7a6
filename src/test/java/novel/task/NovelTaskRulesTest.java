/*
 * Drives NovelCatalogTask, CommentListTask and NovelPayManager.doPay against a local NovelServer
 * that reads stubs/novelserver/data, and checks the outcome each reports when the request cannot
 * succeed. Tasks find the server through the novel.server.url system property. Each test's setup
 * sets it to a freshly started server and teardown clears it. The tasks answer asynchronously, so
 * outcomes are collected in AtomicReferences set from callbacks and polled with
 * LoopbackServer.waitFor.
 */
package novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.net.callback.BaseTask;
import app.novel.pay.NovelPayManager;
import app.novel.pay.model.BonusInfo;
import reader.manager.ChapterStyle;
import app.novel.net.callback.TaskCallback;
import appserver.LoopbackServer;
import novelserver.NovelServer;

/** The error paths of the novel tasks: no network, an unknown book, an empty comment, an unpaid chapter. */
@RunWith(RobolectricTestRunner.class)
public class NovelTaskRulesTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        // The property is set from the url that start() returns, before any task is built, because
        // that is where the tasks send.
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing the property after each test keeps one test's server
        // from answering the next.
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /**
     * Installs a callback that records whether onSuccess or onEmpty fired. The reference stays
     * null until one of them does, so null means no answer at all.
     */
    private static AtomicReference<String> watch(BaseTask task) {
        AtomicReference<String> outcome = new AtomicReference<>();
        task.callback = new TaskCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                outcome.set("success");
            }

            @Override
            public void onEmpty() {
                outcome.set("empty");
            }
        };
        return outcome;
    }

    @Test
    public void unknownBooksAndEmptyCommentsEndEmpty() throws Exception {
        // Book 4040 has no catalog in the stub data, so the request ends in onEmpty.
        NovelCatalogTask catalog = new NovelCatalogTask(4040, "");
        AtomicReference<String> catalogOutcome = watch(catalog);
        catalog.requestAd();
        CommentListTask post = new CommentListTask(1001, 1);
        // Content made only of spaces counts as an empty comment, so the post also ends in
        // onEmpty.
        post.content = "  ";
        AtomicReference<String> postOutcome = watch(post);
        post.requestAd();

        // Both requests are in flight at once. Waiting for both before asserting means the test
        // does not depend on which one answers first.
        LoopbackServer.waitFor(() -> catalogOutcome.get() != null && postOutcome.get() != null);
        assertEquals("empty", catalogOutcome.get());
        assertEquals("empty", postOutcome.get());
    }

    @Test
    public void aChapterPurchaseIsNotPaidSoThePayPanelHearsItFailed() throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        // Only onFailed records anything; the other two callbacks are left empty because the test
        // checks only the failure path.
        NovelPayManager.getInstance().listener = new NovelPayManager.PayCallback() {
            @Override
            public void onFailed() {
                outcome.set("failed");
            }

            @Override
            public void onAutoBuyStatus(int status) {
            }

            @Override
            public void onBuyInfo(BonusInfo buyInfo) {
            }
        };
        // Chapter 3 of book 1001 is not paid for in the stub data, so doPay reports onFailed.
        NovelPayManager.getInstance().doPay("chapter", 1001, new ChapterStyle("3", "Chapter 3 The Storm", null, "{\"cid\":\"3\"}"), 0);
        LoopbackServer.waitFor(() -> outcome.get() != null);
        assertEquals("failed", outcome.get());
    }

    @Test
    public void offlineNothingIsAskedAndNothingAnswers() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NovelCatalogTask catalog = new NovelCatalogTask(1001, "");
        AtomicReference<String> outcome = watch(catalog);

        // Offline, both entry points refuse at once and return false instead of sending.
        assertFalse(catalog.requestAd());
        assertFalse(catalog.request());
        // The pause gives any stray callback time to fire. An outcome that is still null shows
        // that neither onSuccess nor onEmpty was called.
        Thread.sleep(300);
        assertNull(outcome.get());
    }
}
