/*
 * Drives HttpManager's fetcher builder against a NovelServer loaded from the stub data directory,
 * once synchronously with execute and once asynchronously with enqueue. For asynchronous calls,
 * bodyHandler writes either the body string or the exception into a one-slot outcome array.
 * awaitMain then polls that slot while running the main looper, so that callbacks posted there get
 * delivered. The second test checks that an unparseable URL is rejected at build time, and that a
 * refused connection reaches onFailure as an IOException.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.sdk.net.callback.ResponseHandler;
import novelserver.NovelServer;

/** The app's OkHttp request stack (HttpManager and its builders) against the novel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private NovelServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = new NovelServer(new File("stubs/novelserver/data"));
        base = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HttpManager manager() {
        return HttpManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Waits for OkHttp's thread to post the outcome, then runs the main thread's queue. */
    private static void awaitMain(Object[] outcome) throws InterruptedException {
        // The loop waits at most 1250 × 20 ms, which is 25 s, and stops as soon as either callback
        // has filled the slot.
        for (int i = 0; i < 1250 && outcome[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ResponseHandler<String> bodyHandler(final Object[] outcome) {
        return new ResponseHandler<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onSuccess(String response, int id) {
                // The success callback is expected to arrive on the main thread, not on OkHttp's
                // thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                outcome[0] = response;
            }

            @Override
            public void onFailure(Exception e) {
                outcome[0] = e;
            }
        };
    }

    @Test
    public void formPostSyncAndAsync() throws Exception {
        // The type is appended with "&", so it becomes a further query parameter of the URL that
        // start() returned.
        Response response = manager().createFetcher().setUrl(base + "&type=recommend")
                .setParams(Collections.singletonMap("data", "{}")).build().execute();
        assertEquals(200, response.code());
        assertEquals(0, new JSONObject(response.body().string()).getInt("errno"));

        Object[] outcome = new Object[1];
        manager().createFetcher().setUrl(base + "&type=shelfget")
                .setParams(Collections.singletonMap("data", "{}")).build().enqueue(bodyHandler(outcome));
        awaitMain(outcome);
        // The message shows what came back instead, such as an exception, if the body did not
        // arrive.
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof String);
        assertEquals(0, new JSONObject((String) outcome[0]).getInt("errno"));
    }

    @Test
    public void badUrlAndRefusedConnection() throws Exception {
        try {
            // build() itself throws IllegalArgumentException for a URL it cannot parse, before
            // execute or enqueue.
            manager().createFetcher().setUrl("not a url").build();
            fail("a request without a URL must not be built");
        } catch (IllegalArgumentException expected) {
            // RequestTask refuses before anything is sent
        }

        // Stopping the server first means the next connection is refused, which the handler should
        // see as a failure.
        server.stop();
        Object[] outcome = new Object[1];
        manager().createFetcher().setUrl(base + "&type=recommend").build().enqueue(bodyHandler(outcome));
        awaitMain(outcome);
        // This separates a wait that timed out, where the slot is still null, from a result of the
        // wrong type.
        assertNotNull(outcome[0]);
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof IOException);
    }
}
