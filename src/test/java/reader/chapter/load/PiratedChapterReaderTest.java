package reader.chapter.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.chapter.cache.ShiftModelList;
import app.novel.reader.NovelManager;
import novelserver.NovelServer;
import reader.manager.ReaderBookInfo;
import reader.manager.ReaderManager;

/**
 * A book read from a pirated site opens in the lite reader (NovelManager.openReader): its catalog
 * comes through PiratedCatalogLoader and its chapter through PirateChapterLoader, both from the
 * novel server (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class PiratedChapterReaderTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
        // the reader manager keeps the first application it saw (one per process in the app)
        ReaderManager.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void piratedBookShowsTheCatalogsChapterFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelManager.getInstance().openReader(app, new ReaderBookInfo("1001", "The Harbour Lights", 0, 0, ""), false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IxleTiaActivity.class.getName(), started.getComponent().getClassName());

        IxleTiaActivity reader = Robolectric.buildActivity(IxleTiaActivity.class, started).setup().visible().get();
        for (int i = 0; i < 200 && reader.getIxleTiaView().pageTexts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(reader.getIxleTiaView().pageTexts.get(0), reader.getIxleTiaView().pageTexts.get(0).contains("The boats came in before dawn"));
        ShiftModelList model = (ShiftModelList) PirateChapterLoader.getInstance().readerModel;
        assertEquals(3, model.bookDirectory.items.size());
        assertEquals("Chapter 2 The Lighthouse", model.bookDirectory.getChapter(1).chapterName);
    }
}
