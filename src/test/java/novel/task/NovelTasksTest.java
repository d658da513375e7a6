/*
 * Sends NovelCatalogTask, CommentListTask and RecommendState requests to a local NovelServer
 * serving stubs/novelserver/data. The server is started for each test, with its url published in
 * novel.server.url. The send helper turns each task's asynchronous callback into a return value,
 * so the test reads top to bottom: fetch a catalog, post a comment, read the list back and compare
 * tokens, then load recommendations. Because send blocks until the post has answered, the post is
 * done before the list is read.
 */
package novel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.Credentials;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.TaskCallback;
import app.novel.recommend.RecommendState;
import app.promo.model.ContentPack;
import app.promo.model.SectionList;
import appserver.LoopbackServer;
import novelserver.NovelServer;

/**
 * The novel SDK's BaseTask requests, made as their callers make them, answered by the novel
 * server stand-in: a book's catalog (gzip), a comment posted and the book's comments read back,
 * and the recommended books of the reader's recommend state.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelTasksTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** Sends the task and waits for its callback; null when the task ended empty. */
    private static <T> T send(BaseTask<T> task) throws Exception {
        // Holds Object rather than T, so the string "empty" can mark an onEmpty answer next to any
        // success value.
        final AtomicReference<Object> answer = new AtomicReference<>();
        task.callback = new TaskCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onEmpty() {
                answer.set("empty");
            }
        };
        // requestAd returns true when the request was sent. A false here fails at once instead of
        // waiting for an answer that never comes.
        assertTrue(task.requestAd());
        LoopbackServer.waitFor(() -> answer.get() != null);
        // An onEmpty answer comes back as null. The cast to T is unchecked.
        return "empty".equals(answer.get()) ? null : (T) answer.get();
    }

    @Test
    public void catalogCommentsAndRecommendationsComeFromTheNovelServer() throws Exception {
        ContentPack catalog = send(new NovelCatalogTask(1001, ""));
        // Book 1001's catalog in the stub data has three items.
        assertEquals(3, catalog.items.size());

        // Built with 1 and given a user name and content, the task posts. The token of its first
        // section identifies the new comment.
        CommentListTask post = new CommentListTask(1001, 1);
        post.userName = "reader";
        post.content = "A fine harbour story.";
        String posted = send(post).sections.get(0).token;
        // Built with 0 and paged with count 20 on page 1, the task reads the list. Its first entry
        // must be the comment just posted.
        CommentListTask list = new CommentListTask(1001, 0);
        list.count = 20;
        list.pageNum = 1;
        Credentials comment = send(list).sections.get(0);
        assertEquals(posted, comment.token);
        // The read-back comment carries the poster's name in host and the comment text in user.
        assertEquals("reader", comment.host);
        assertEquals("A fine harbour story.", comment.user);

        RecommendState state = new RecommendState();
        state.loadRecommend("drama", "1001", "reader");
        // loadRecommend answers asynchronously, so the test polls until both recommended books are
        // in items.
        LoopbackServer.waitFor(() -> state.items.size() == 2);
        assertEquals("The Lighthouse Keeper", state.items.get(1).title);
    }
}
