/*
 * Two Robolectric tests build the result screen from an intent that carries a title and, for
 * sharing, a picture path and a share event id. Each test first applies an ad config that gives
 * one scene a single ad, then calls AdManager.init so the screen finds that ad when it asks for
 * it. The share test checks order: no activity starts while the interstitial dialog is up, and the
 * chooser appears only after that dialog is dismissed. The native test checks that the loaded ad
 * is rendered inside the screen's ad slot.
 */
package com.pribeza.board.v_x_b.a_x_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;


import com.pribeza.board.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.core.AdManager;
import app.lifecycle.AdConfigHelper;
import app.sdk.common.util.ClickUtils;

/** Sharing a matting result shows the interstitial first and shares the picture once the ad is closed. */
@RunWith(RobolectricTestRunner.class)
public class PicResultActivityTest {

    @Test
    public void shareWaitsForTheInterstitialThenSharesThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Only the scene that the share path looks up is configured, and init runs after apply.
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"interaction_picture_internal\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"g2\",\"appId\":\"app1\"}]}}}", true);
        AdManager.getInstance().init();
        // Three bytes are enough because the test checks only the authority of the shared URI, not
        // that the bytes form an image.
        File picture = new File(app.getCacheDir(), "result.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent intent = new Intent(app, PicResultActivity.class)
                .putExtra(PicResultActivity.EXTRA_TITLE, "海边")
                .putExtra(PicResultActivity.EXTRA_IMG_PATH, picture.getPath())
                .putExtra(PicResultActivity.EXTRA_SHARE_EVENT_ID, "click_share");
        PicResultActivity activity = Robolectric.buildActivity(PicResultActivity.class, intent).setup().get();

        // Zeroing the shared click timestamp keeps an earlier click in this run from making this
        // tap look too soon.
        ClickUtils.lastClickTime = 0;
        activity.findViewById(R.id.operate_share_lay).performClick();
        // Idling runs the posted work that shows the ad; the null check proves the share is held
        // back while the interstitial is open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Dismissing the latest dialog stands in the place of closing the interstitial, and the
        // idle after it lets the deferred share run.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the picture travels as its
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the package name plus .fileprovider, so the picture is shared as a
        // content URI and not as a file path.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
    }

    @Test
    public void theResultScreenShowsTheNativeAdInItsSlot() {
        // The ext value is a JSON string nested inside the JSON, which is why its quotes carry
        // three backslashes.
        AdConfigHelper.getInstance().apply("{\"scenes\":{\"native_internal\":{\"ads\":["
                + "{\"platform\":\"3\",\"posId\":\"g4\",\"appId\":\"app1\",\"ext\":\"{\\\"styleType\\\":2}\"}]}}}", true);
        AdManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicResultActivity.class)
                .putExtra(PicResultActivity.EXTRA_TITLE, "海边");
        PicResultActivity activity = Robolectric.buildActivity(PicResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one child in mAdLay, with the native title view inside that child's first child,
        // shows the ad was rendered and not just given space.
        assertEquals(1, activity.mAdLay.getChildCount());
        ViewGroup ad = (ViewGroup) activity.mAdLay.getChildAt(0);
        assertNotNull(ad.getChildAt(0).findViewById(com.to.tosdk.R.id.native_ad_title));
    }
}
