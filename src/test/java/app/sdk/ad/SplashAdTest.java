/*
 * Robolectric tests follow the splash ad path through AdManager.showSplashAd. Each test installs
 * an ad scene config and asks for that scene's splash into a container. The listener records its
 * events in order so their count and sequence can be compared. The loaded wrapper comes back
 * through onAdLoaded and is kept in a one-element array, since the anonymous listener can only
 * write to effectively final locals. Each test then calls show on the wrapper and clicks views
 * inside the splash: one covers the platform "3" entry's single show and its skip, the other a tap
 * on the platform "5" entry.
 */
package app.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.lifecycle.AdConfigHelper;
import app.sdk.callback.AdListener;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void coldStartSplashLoadsShowsOnceAndCloses() {
        // Scene s1 lists one ad: platform 3 with position g9 and app app1.
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"s1\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"g9\",\"appId\":\"app1\"}]}}}", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container starts hidden, so the visibility assertion after loading shows that the
        // splash call made it visible.
        container.setVisibility(View.GONE);
        final List<String> events = new ArrayList<>();
        final SplashAdWrapBase[] loaded = new SplashAdWrapBase[1];

        // posId s1 matches the scene key in the config above, so the request picks up that scene's
        // ad.
        AdRequest request = new AdRequest.AdRequestBuilder("10").setPosId("s1").setTitle("cold start").build();
        AdManager.getInstance().showSplashAd(activity, request, container, new AdListener() {
            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase splashAdWrap, AdTraceInfo traceInfo) {
                loaded[0] = splashAdWrap;
            }

            @Override
            public void onAdShow(AdTraceInfo traceInfo) {
                events.add("show");
            }

            @Override
            public void onAdClick(AdTraceInfo traceInfo) {
                events.add("click");
            }

            @Override
            public void onAdClose(AdTraceInfo traceInfo) {
                events.add("close");
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo traceInfo) {
                events.add("error");
            }
        });
        // Idling the main looper runs the load, after which the wrapper has arrived through
        // onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(loaded[0]);

        // show is called twice, yet the listener hears one show event, so a repeated show is not
        // reported again.
        loaded[0].show(activity, container);
        loaded[0].show(activity, container);
        assertEquals("[show]", events.toString());

        // The splash's skip button closes it.
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        // The splash view's second child is its skip button; clicking it reports close right after
        // the earlier show.
        splash.getChildAt(1).performClick();
        assertEquals("[show, close]", events.toString());
    }

    @Test
    public void aTapOnTheKuaishouSplashReachesTheListener() {
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"s5\":{\"ads\":["
                + "{\"platform\":\"5\",\"posId\":\"4003\",\"appId\":\"app5\"}]}}}", true);
        // Unlike the first test, this one uses a FragmentActivity and a container that has a
        // generated id and is set as the content view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        final SplashAdWrapBase[] loaded = new SplashAdWrapBase[1];

        AdRequest request = new AdRequest.AdRequestBuilder("10").setPosId("s5").setTitle("cold start").build();
        AdManager.getInstance().showSplashAd(activity, request, container, new AdListener() {
            @Override
            public void onAdRequest(AdTraceInfo traceInfo) {
            }

            @Override
            public void onAdLoaded(SplashAdWrapBase splashAdWrap, AdTraceInfo traceInfo) {
                loaded[0] = splashAdWrap;
            }

            @Override
            public void onAdShow(AdTraceInfo traceInfo) {
                events.add("show");
            }

            @Override
            public void onAdClick(AdTraceInfo traceInfo) {
                events.add("click");
            }

            @Override
            public void onAdClose(AdTraceInfo traceInfo) {
                events.add("close");
            }

            @Override
            public void onAdError(AdError2 adError, AdTraceInfo traceInfo) {
                events.add("error");
            }
        });
        // The first idle lets the load finish and the second lets show complete before the single
        // show event is checked.
        shadowOf(Looper.getMainLooper()).idle();
        loaded[0].show(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show]", events.toString());

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // The tap on the splash view's first child is reported at once as click, after the earlier
        // show.
        assertEquals("[show, click]", events.toString());
    }
}
