/*
 * One test configures a single native ad for the result-back scene and opens
 * NativeAdWithFullScreenActivity through its startSelf helper from a plain host activity. It then
 * builds the page from the intent that helper started, so the page sees the helper's extras. After
 * idling, the test checks that the page holds the loaded ad and that exactly one rendered view
 * sits in its container, with the native title view inside it.
 */
package com.pribeza.board.v_x_b.a_x_b.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.core.AdManager;
import app.lifecycle.AdConfigHelper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdWithFullScreenActivityTest {

    @Test
    public void theResultPagesNativeAdIsRenderedInItsStyleFullScreen() {
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"native_result_back\":{\"ads\":[{\"platform\":\"3\","
                + "\"posId\":\"g7\",\"appId\":\"app1\",\"ext\":\"{\\\"styleType\\\":2}\"}]}}}", true);
        AdManager.getInstance().init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startSelf only fires an intent on the host; the page itself exists once buildActivity
        // runs with that intent.
        NativeAdWithFullScreenActivity.startSelf(host, 0);
        NativeAdWithFullScreenActivity page = Robolectric.buildActivity(NativeAdWithFullScreenActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Idling lets the ad load and attach after setup returns.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.nativeAd);
        assertEquals(1, page.mFlAdContainer.getChildCount());
        ViewGroup rendered = (ViewGroup) page.mFlAdContainer.getChildAt(0);
        assertNotNull(rendered.getChildAt(0).findViewById(com.to.tosdk.R.id.native_ad_title));
    }
}
