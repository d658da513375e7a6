package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.baidu.searchbox.novel.view.activity.NovelObnoVikActivity;

import ad.novel.cache.NovelAdRepository;
import ad.reader.overlay.BannerAdViewManager;
import ad.reader.overlay.CanvasAdManager;
import ad.reader.overlay.ChapterTailAdManager;
import ad.reader.overlay.ReaderBannerTest;
import app.db.download.SearchBoxDownloadDao;
import app.reader.data.ReaderAdViewFactory;
import app.novel.reader.ui.NovelBottomBar;
import app.readflow.ReadFlowManager;
import novelserver.NovelServer;

/**
 * Reading time: the reader in front starts the reading flow of the book it shows (start of reading),
 * and the time read until it comes back to the front is kept with the shelf book; the reading rewards
 * of the book's info show on the reader's bottom bar at the page's foot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShelfReader.NewProcess.class)
public class ReadingTimeTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = novel.task.NovelTaskServer.start(); // where the book info request (bookfree) sends
        // the reader's ad managers as a new process has them (none yet), not as an earlier test's reader left them
        BannerAdViewManager.instance = null;
        CanvasAdManager.instance = null;
        ChapterTailAdManager.instance = null;
        ReaderAdViewFactory.instance = null;
        NovelAdRepository.INSTANCE.reset();
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** The reader opened by a tap on book 1001's shelf row. */
    private static ActivityController<FBReader> open() throws Exception {
        return ShelfReader.open("1001", "The Harbour Lights");
    }

    @Test
    public void readingABookKeepsItsReadingTime() throws Exception {
        long before = Math.max(0, savedDuration()); // a record an earlier reading of the book left
        ActivityController<FBReader> controller = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001, ReadFlowManager.getInstance().gid);
        assertTrue(ReadFlowManager.getInstance().flowing);

        Thread.sleep(2100); // reading
        controller.pause().resume();
        long saved = -1;
        for (int i = 0; i < 500 && saved < before + 2; i++) {
            saved = savedDuration();
            Thread.sleep(20);
        }
        assertTrue(before + " -> " + saved, saved >= before + 2);
        controller.pause().stop().destroy();
    }

    /** Book 1001's day task is 10 minutes ahead: the bar at the page's foot counts down, above the banner (the ads preloaded
     * by the reader's pause) once a frame is drawn; a tap opens the rewards' page. */
    @Test
    public void theBottomBarCountsDownToTheReadingReward() throws Exception {
        ActivityController<FBReader> controller = open().pause();
        waitFor(() -> !NovelAdRepository.preloadStack.isEmpty() && !NovelAdRepository.isPreloading); // the pause preloads the ads
        FBReader reader = controller.resume().get();
        NovelBottomBar bar = NovelBottomBar.getInstance();
        waitFor(() -> bar.normalText.isShown() && "再读10分钟可领今日奖励".equals(bar.normalText.getText().toString()));
        assertSame(reader.bottomReadTimeView.container, bar.container.getParent());
        assertTrue(reader.bottomReadTimeView.container.getTop() > reader.widget.getHeight() / 2);
        ReaderAdViewFactory ads = ReaderAdViewFactory.getInstance();
        waitFor(() -> ads.currentLiteAd != null && ReaderBannerTest.showsPicture(ads.currentLiteAd.bannerImageView));
        View screen = reader.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888))); // a frame: the page lifts the bar
        Rect text = new Rect(), banner = new Rect();
        waitFor(() -> bar.normalText.getGlobalVisibleRect(text) && reader.bannerLayout.getGlobalVisibleRect(banner) && text.bottom <= banner.top);

        bar.container.performClick();
        assertTrue(openedPage().endsWith("/boxnovel/readreward"));
    }

    /** Book 1002 has two rewards waiting: the bar tells so; a tap claims them (the answer opens the rewards' page). */
    @Test
    public void theBottomBarTellsTheRewardsWaiting() throws Exception {
        ShelfReader.open("1002", "Winter Road");
        NovelBottomBar bar = NovelBottomBar.getInstance();
        waitFor(() -> bar.normalText.isShown() && "2个奖励待领取".equals(bar.normalText.getText().toString())
                || bar.loomingText.isShown() && "2个奖励待领取".equals(bar.loomingText.getText().toString()));
        bar.container.performClick();
        assertTrue(openedPage().contains("/boxnovel/readreward?taskId="));
    }

    /** The start url of the light browser page a tap opened, waited for. */
    private static String openedPage() throws InterruptedException {
        String[] url = {null};
        waitFor(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                url[0] = NovelObnoVikActivity.class.getName().equals(next.getComponent().getClassName())
                        ? next.getStringExtra("bdsb_light_start_url") : url[0];
            }
            return url[0] != null;
        });
        return url[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the bar's animations run
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The reading time stored on book 1001's shelf record (all accounts), or -1. */
    private static long savedDuration() throws Exception {
        for (app.promo.model.BookInfo b : SearchBoxDownloadDao.getInstance().getAllBooks()) {
            if (b.gId == 1001 && b.autoBuy != null && b.autoBuy.startsWith("[")) {
                JSONArray accounts = new JSONArray(b.autoBuy);
                long sum = 0;
                for (int i = 0; i < accounts.length(); i++) {
                    sum += accounts.getJSONObject(i).optLong("new_duration");
                }
                return sum;
            }
        }
        return -1;
    }
}
