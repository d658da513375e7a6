/*
 * Checks when preloadAds refuses to start and that a failed request ends the preload round. After
 * each test, the server is stopped, the URL property is cleared, and the repository is reset.
 */
package ad.novel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.promo.model.AdResponse;
import appserver.LoopbackServer;
import novelserver.NovelServer;

/** When the ad preloading asks the server and when it stops. */
@RunWith(RobolectricTestRunner.class)
public class AdPreloadRulesTest {
    private final NovelServer server = new NovelServer(new File("stubs/novelserver/data"));

    @After
    public void stop() {
        server.stop();
        System.clearProperty("novel.server.url");
        NovelAdRepository.INSTANCE.reset();
    }

    @Test
    public void aFullCacheOrNoAttemptsLeftAsksNothingAndAFailureEndsTheRound() throws Exception {
        NovelAdRepository.INSTANCE.reset();
        NovelAdRepository.preloadStack.push(new AdResponse());
        // With one response already on the stack, this call must leave isPreloading false.
        NovelAdRepository.INSTANCE.preloadAds(true, 1, 6);
        assertFalse(NovelAdRepository.isPreloading);
        NovelAdRepository.preloadStack.clear();
        // With the stack empty and the last argument 0, no preload may start either.
        NovelAdRepository.INSTANCE.preloadAds(true, 3, 0);
        assertFalse(NovelAdRepository.isPreloading);

        // The server is down: the request fails, nothing is cached, and the next preload may start.
        String url = server.start();
        // Starting and then stopping the server leaves a URL with nothing listening, so the
        // request fails.
        server.stop();
        System.setProperty("novel.server.url", url);
        NovelAdRepository.INSTANCE.setGidAndPreload(true, "");
        LoopbackServer.waitFor(() -> !NovelAdRepository.isPreloading);
        // The failed round caches nothing.
        assertEquals(0, NovelAdRepository.preloadStack.size());
    }
}
