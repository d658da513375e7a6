package ad.novel.cache;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.promo.model.AdResponse;
import app.reader.data.ReaderHostListener;
import appserver.LoopbackServer;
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
        NovelAdRepository.preloadStack.clear();
        new ReaderHostListener().onPause(RuntimeEnvironment.getApplication());

        LoopbackServer.waitFor(() -> NovelAdRepository.preloadStack.size() == 3 && !NovelAdRepository.isPreloading);
        AdResponse ad = NovelAdRepository.preloadStack.peek();
        assertEquals(1, ad.adType);
        assertEquals("Read the next book free", ad.adData.ads.get(0).adInfos.get(0).items.get(0).title);
    }
}
