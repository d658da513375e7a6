/*
 * Tests the preload that a reader pause triggers. Before each test, a stub novel server is started
 * and its URL is published through a system property. The first test waits for three cached ads
 * from the stub; the second swaps in a recording server to capture the request's Cookie header for
 * a signed-in user. After each test, the server is stopped, the property is cleared and the
 * repository is reset.
 */
package ad.novel.cache;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.promo.model.AdResponse;
import app.reader.data.ReaderHostListener;
import appserver.LoopbackServer;
import core.account.AccountManager;
import novelserver.NovelServer;

/**
 * When the reader pauses, the novel ads are fetched again: the repository asks the novel server
 * for ads until three are cached for the next pages.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelAdRepositoryTest {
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
        NovelAdRepository.INSTANCE.reset();
    }

    @Test
    public void pausingTheReaderCachesTheNextAdsFromTheNovelServer() throws Exception {
        // The stack is emptied so that the wait below counts only ads from this pause.
        NovelAdRepository.preloadStack.clear();
        new ReaderHostListener().onPause(RuntimeEnvironment.getApplication());

        // The test waits for both conditions: three ads stacked and preloading finished.
        LoopbackServer.waitFor(() -> NovelAdRepository.preloadStack.size() == 3 && !NovelAdRepository.isPreloading);
        AdResponse ad = NovelAdRepository.preloadStack.peek();
        // These values are the ones the stub server's data returns.
        assertEquals(1, ad.adType);
        assertEquals("Read the next book free", ad.adData.ads.get(0).adInfos.get(0).items.get(0).title);
    }

    @Test
    public void theAdRequestOfASignedInReaderCarriesTheirSession() throws Exception {
        AtomicReference<String> cookie = new AtomicReference<>();
        // The recording server listens on the loopback address at a free port (port 0).
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        recorder.createContext("/", exchange -> {
            // compareAndSet keeps the first request's header. String.valueOf turns a missing
            // Cookie header into "null", so the wait still ends and the assertion reports it.
            cookie.compareAndSet(null, String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // An empty JSON object answers every request so that the client finishes normally.
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        // This overrides the stub server's URL from setUp, so the pause's request goes to the
        // recorder.
        System.setProperty("novel.server.url", "http://127.0.0.1:" + recorder.getAddress().getPort() + "/boxnovel?action=novel");
        // Sign-in before the pause makes the request carry this user's session.
        AccountManager.getInstance().signIn("token-of-a-test-user", "reader-1");
        try {
            NovelAdRepository.preloadStack.clear();
            new ReaderHostListener().onPause(RuntimeEnvironment.getApplication());

            LoopbackServer.waitFor(() -> cookie.get() != null);
            // The session token is expected as a BDUSS cookie.
            assertEquals("BDUSS=token-of-a-test-user", cookie.get());
        } finally {
            // Signing out and stopping the recorder in finally keeps the signed-in state and the
            // port from leaking into other tests.
            AccountManager.getInstance().reset();
            recorder.stop(0);
        }
    }
}
