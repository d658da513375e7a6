package ad.reader.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.reader.NovelManager;
import app.reader.core.api.ReaderController;
import novelserver.NovelServer;
import reader.manager.ReaderBookInfo;
import reader.manager.ReaderManager;

/**
 * The bottom banner of the online reader: the host hands its banner view to the reader
 * (ReaderManager.detachView) and it goes up in the reader's banner layer under the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBannerTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        ReaderController.instance = null;
        BannerAdViewManager.instance = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void theHostsBannerShowsUnderTheOnlineBooksPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelManager.getInstance().setCallback(app, new ReaderBookInfo("1001", "The Harbour Lights", 0, 0, ""), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        FBReader reader = Robolectric.buildActivity(FBReader.class, started).setup().visible().get();
        for (int i = 0; i < 200 && !reader.pagedTextView.getPageText().contains("The boats came in"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(reader.pagedTextView.getPageText().contains("The boats came in"));

        View banner = new TextView(reader);
        ReaderManager.getInstance(app).detachView(banner, "1001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reader.bannerLayout.getChildCount());
        assertSame(banner, reader.bannerLayout.getChildAt(0));
        assertEquals(View.VISIBLE, reader.bannerLayout.getVisibility());
    }
}
