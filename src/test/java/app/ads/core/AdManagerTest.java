/*
 * Exercises the ad manager's load paths under Robolectric for reward videos, interstitials, the
 * exit splash, banners, draw videos and native ads, all against one scene table. setUp applies
 * that table before each test. Each test asks AdManager for a scene by the url set on AdConfig,
 * then idles the main looper so the loader's posted callbacks run. It then drives the ad it got
 * back and checks the order of the listener events. Recorder and the anonymous adapters collect
 * those events. The scene table, the manager's init and a fresh activity are rebuilt in setUp,
 * while the exit-splash switch, the guoshenEnabled flag and the loader cache are static state that
 * tests set or clear themselves.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.to.tosdk.R;
import com.pribeza.board.constant.AdScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.qq.e.ads.interstitial2.VideoPageActivity;
import com.to.ad.splash.ToExitSplashAdActivity;

import ad.interstitial.InterstitialAd;
import ad.interstitial.InterstitialAdapter;
import ad.manager.AdManagerImpl;
import ad.reward.RewardAdAdapter;
import ad.reward.RewardVideoAd;
import app.ad3.SceneAdView;
import app.ads.core.nativead.NativeAdPresenter;
import app.banner.host.BannerHost;
import app.config2.ConfigManager;
import app.banner.view.BannerAdView;
import app.banner.view.BannerEventHandler;
import app.lifecycle.AdConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** Records what the Money tab's reward listener is told. */
    static class Recorder extends RewardAdAdapter {
        /**
         * Last ad handed over by onAdChanged; it stays null when the load ends in onLoadError,
         * which is how the tests tell success from failure.
         */
        RewardVideoAd ad;
        /**
         * Whether onAdChanged said the ad came from a cache; the preload test expects true for the
         * first load of r1 and false for the second.
         */
        boolean fromCache;
        AdError2 error;
        /**
         * Callback names in arrival order; tests compare its toString, for example "[reward,
         * closed]".
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdChanged(RewardVideoAd rewardVideoAd, AdTraceInfo adInfo, boolean fromCache) {
            ad = rewardVideoAd;
            this.fromCache = fromCache;
        }

        @Override
        public void onLoadError(AdError2 adError, AdTraceInfo adInfo) {
            error = adError;
        }

        @Override
        public void onReward(AdTraceInfo adInfo) {
            events.add("reward");
        }

        @Override
        public void onClosed(AdTraceInfo adInfo) {
            events.add("closed");
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        // Scene "r1": a full-screen video on the first platform; scene "r2": a first platform
        // without a unit id (it has no ad) and a second one that has.
        AdConfigHelper.getInstance().apply("{\"scenes\":{"
                + "\"r1\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"g1\",\"appId\":\"app1\",\"ext\":\"{\\\"isFullScreenVideo\\\":1}\"}]},"
                + "\"r2\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"\",\"appId\":\"app1\"},"
                + "{\"platform\":\"1\",\"posId\":\"t2\",\"appId\":\"app2\"}]},"
                + "\"r3\":{\"ads\":[{\"platform\":\"5\",\"posId\":\"4002\",\"appId\":\"app5\"}]},"
                + "\"r4\":{\"ads\":[{\"platform\":\"2\",\"posId\":\"p1\",\"appId\":\"app2\",\"ext\":\"{\\\"isFullScreenVideo\\\":1}\"}]},"
                + "\"i1\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"g2\",\"appId\":\"app1\"}]},"
                + "\"b1\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"g3\",\"appId\":\"app1\"},"
                + "{\"platform\":\"1\",\"posId\":\"t3\",\"appId\":\"app2\"}]},"
                + "\"d1\":{\"ads\":[{\"platform\":\"5\",\"posId\":\"4001\",\"appId\":\"app5\"}]},"
                + "\"n1\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"g4\",\"appId\":\"app1\",\"ext\":\"{\\\"styleType\\\":2}\"}]}}}", true);
        // The manager is initialised after the scene table is applied, and each test gets a
        // freshly built activity to load into and start pages from.
        AdManager.getInstance().init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Loads a scene's reward ad into a new Recorder. The url on AdConfig names the scene, and
     * idling the main looper lets the posted load callbacks reach the recorder before it is
     * returned. A scene missing from the table, such as "none", comes back with error set and ad
     * null.
     */
    private Recorder load(String scene) {
        Recorder recorder = new Recorder();
        AdConfig config = new AdConfig.Builder().url(scene).title("reward").build();
        AdManager.getInstance().loadAdWithListener(activity, config, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void rewardVideoLoadsShowsAndPaysTheCaller() {
        Recorder recorder = load("r1");
        assertNull(recorder.error);
        assertNotNull(recorder.ad);

        // After show and an idle, only the reward has arrived; the close comes from the video's
        // own page, started as the next activity.
        recorder.ad.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[reward]", recorder.events.toString());

        // The video's page of its own, closed.
        Activity page = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second child of the page's root fires onClosed, which lands after the
        // reward.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[reward, closed]", recorder.events.toString());
    }

    @Test
    public void aTapOnTheRewardVideoReachesTheCallerAsAClick() {
        // An anonymous Recorder that also logs show and click, so the expected sequence covers the
        // whole play: show, reward, then click.
        Recorder recorder = new Recorder() {
            @Override
            public void onAdShow(AdTraceInfo adInfo) {
                events.add("show");
            }

            @Override
            public void onPlayClicked(AdTraceInfo adInfo) {
                events.add("click");
            }
        };
        AdManager.getInstance().loadAdWithListener(activity, new AdConfig.Builder().url("r1").title("reward").build(), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        recorder.ad.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The video has played to its end; its page's ad is tapped.
        Activity page = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first child of the same root, rather than the second child used to close, is
        // reported as a click and not as a close.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, reward, click]", recorder.events.toString());
    }

    @Test
    public void rewardVideoOnKuaishouAndPangleFullScreenPaysTheCaller() {
        // Both scenes go through the same steps; the scene name is the assertion message, so a
        // failure says which scene broke.
        for (String scene : new String[]{"r3", "r4"}) {
            Recorder recorder = load(scene);
            assertNotNull(scene, recorder.ad);

            recorder.ad.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
            // The video is shown through a dialog here, and dismissing the latest dialog is what
            // adds closed after reward.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(scene, "[reward, closed]", recorder.events.toString());
        }
    }

    @Test
    public void withAdsSkippedTheRewardIsPaidAtOnce() {
        // With this static flag on, even the unconfigured scene "none" yields an ad with no error.
        // Showing it reports reward then closed at once, with no looper idling.
        ConfigManager.sInstance.guoshenEnabled = true;
        try {
            Recorder recorder = load("none");
            assertNull(recorder.error);
            recorder.ad.show(activity);
            assertEquals("[reward, closed]", recorder.events.toString());
        } finally {
            // The flag is shared with later tests, so it is switched back off even when an
            // assertion fails.
            ConfigManager.sInstance.guoshenEnabled = false;
        }
    }

    @Test
    public void aPlatformWithoutAdFallsBackToTheNextConfiguredOne() {
        // In r2 the first entry has an empty posId, so loading moves on to the second entry and
        // the caller still gets an ad and no error.
        Recorder recorder = load("r2");
        assertNull(recorder.error);
        assertNotNull(recorder.ad);

        // The second platform (TopOn) pays the reward as well.
        recorder.ad.show(activity);
        assertEquals("[reward]", recorder.events.toString());
    }

    @Test
    public void interstitialLoadsAndShowsThenCloses() {
        final List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous adapter pass the ready ad out of its callback.
        final InterstitialAd[] ready = new InterstitialAd[1];
        AdManager.getInstance().loadAdWithCallback(activity, new AdConfig.Builder().url("i1").title("i").build(),
                new InterstitialAdapter() {
                    @Override
                    public void onAdReady(InterstitialAd interstitialAd, AdTraceInfo adInfo, boolean isClick) {
                        ready[0] = interstitialAd;
                    }

                    @Override
                    public void onShow(AdTraceInfo adInfo) {
                        events.add("show");
                    }

                    @Override
                    public void onClose(AdTraceInfo adInfo) {
                        events.add("close");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ready[0]);

        ready[0].show(activity);
        // Dismissing the interstitial's dialog triggers onClose; idling afterwards delivers it,
        // giving show then close.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, close]", events.toString());
    }

    @Test
    public void exitAdOpensTheExitSplashOnlyWhenSwitchedOn() {
        final boolean[] finished = new boolean[1];
        // Off, as before the server's switch arrives (an earlier test's may have).
        AdManagerImpl.setExitSplashEnabled(AdManager.getInstance().dispatcher, false);
        // Switched off, loadActivityAd runs the finish callback at once and starts no activity.
        AdManager.getInstance().loadActivityAd(activity, () -> finished[0] = true);
        assertTrue(finished[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        finished[0] = false;
        AdManagerImpl.setExitSplashEnabled(AdManager.getInstance().dispatcher, true);
        // Switched on, the exit splash activity is started instead and the callback has not run
        // yet.
        AdManager.getInstance().loadActivityAd(activity, () -> finished[0] = true);
        assertEquals(ToExitSplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(finished[0]);
    }

    @Test
    public void bannerFromAPlatformWithoutBannersComesFromTheNextOne() {
        final BannerAdView[] banner = new BannerAdView[1];
        AdManager.getInstance().loadBannerAd(activity, new AdConfig.Builder().url("b1").title("b").build(),
                new BannerEventHandler() {
                    @Override
                    public void onBannerReady(BannerAdView bannerAdView, AdTraceInfo p, boolean inspect) {
                        banner[0] = bannerAdView;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // The test passes only if a banner arrives and carries a non-null bannerView once the
        // looper has drained.
        assertNotNull(banner[0]);
        assertNotNull(banner[0].bannerView);
    }

    @Test
    public void drawVideoIsRenderedIntoTheHost() {
        // The host adds views on addBanner and drops them on removeBanner, so a size of one means
        // exactly one view stays rendered; bindAd ignores errors.
        final List<View> added = new ArrayList<>();
        AdManager.getInstance().loadAdWithRequest(activity, new AdConfig.Builder().url("d1").title("d").build(),
                new BannerHost() {
                    @Override
                    public void addBanner(View view) {
                        added.add(view);
                    }

                    @Override
                    public void removeBanner(View view) {
                        added.remove(view);
                    }

                    @Override
                    public void bindAd(AdError2 error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added.size());
    }

    @Test
    public void nativeAdIsRenderedInItsStyleIntoTheSceneView() {
        final NativeAdPresenter[] loaded = new NativeAdPresenter[1];
        final View[] rendered = new View[1];
        AdManager.getInstance().loadNativeAd(activity, new AdConfig.Builder().url("n1").title("n").build(),
                new SceneAdView(AdScene.NATIVE_INTERNAL) {
                    @Override
                    public void onAdLoaded(NativeAdPresenter presenter, AdTraceInfo traceInfo, boolean fromCache) {
                        loaded[0] = presenter;
                    }

                    @Override
                    public void onViewRendered(View view) {
                        // super runs first so the base scene view's handling is kept, then the
                        // view is captured for the checks.
                        super.onViewRendered(view);
                        rendered[0] = view;
                    }

                    @Override
                    public void onAdClicked(View adView) {
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(loaded[0]);

        // The rendered view is checked only after show. The title view is looked up inside the
        // first child of the rendered group.
        loaded[0].show(activity);
        assertNotNull(rendered[0]);
        assertTrue(((ViewGroup) rendered[0]).getChildAt(0).findViewById(R.id.native_ad_title) != null);
    }

    @Test
    public void aSceneWithoutConfigFailsWithTheConfigErrorCode() {
        // A scene missing from the table fails with -9998 and gives no ad. A platform that no
        // loader serves gets the same code in the next test.
        Recorder recorder = load("none");
        assertNull(recorder.ad);
        assertNotNull(recorder.error);
        assertEquals("-9998", recorder.error.errorCode);
    }

    @Test
    public void whenNoConfiguredPlatformHasAnAdTheLastErrorReachesTheCaller() {
        // e1: the only platform has no ad (the network's code); e2: a platform no loader serves.
        AdConfigHelper.getInstance().apply("{\"scenes\":{"
                + "\"e1\":{\"ads\":[{\"platform\":\"3\",\"posId\":\"\",\"appId\":\"app1\"}]},"
                + "\"e2\":{\"ads\":[{\"platform\":\"9\",\"posId\":\"x1\",\"appId\":\"app9\"}]}}}", true);
        // e1 ends with the network's own code and e2 with -9998, so the caller gets the error of
        // the last entry tried, not one generic code.
        Recorder noAd = load("e1");
        assertNull(noAd.ad);
        assertEquals("5004", noAd.error.errorCode);
        Recorder noLoader = load("e2");
        assertNull(noLoader.ad);
        assertEquals("-9998", noLoader.error.errorCode);
    }

    @Test
    public void aPreloadedVideoIsHandedOutOnceFromTheLoaderCache() {
        // The loader cache map is static, so it is cleared first to keep earlier tests' preloads
        // from answering this load.
        ad.gdt.loader.cache.BaseAdLoader.getCacheMap().clear();
        // After a video the next one is preloaded (AdManager.showAd), as the card reward does.
        AdManager.getInstance().showAd(activity, new AdConfig.Builder().url("r1").title("reward").build());
        shadowOf(Looper.getMainLooper()).idle();

        // The first load takes the preloaded video (fromCache true). The cache hands it out once,
        // so the second load has to fetch a fresh one.
        Recorder first = load("r1");
        assertNotNull(first.ad);
        assertTrue(first.fromCache);
        Recorder second = load("r1");
        assertNotNull(second.ad);
        assertFalse(second.fromCache);
    }
}
