/*
 * Starts a loopback app server and sets a trace id on the client. It writes a small PNG to the
 * cache and feeds it to onActivityResult as if the image picker had returned it. It then waits for
 * the screenshot entry and submits the form, expecting the screen to finish with the success
 * toast.
 */
package com.pribeza.board.v_x_b.a_x_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pribeza.board.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.core.base.util.AdListener;
import app.data.model.ApiClient2;
import appserver.AppServer;
import appserver.LoopbackServer;

/** A picked screenshot is copied and uploaded to the cloud store; the feedback then goes to the app server with its URL. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        // As after the sign-in that hands the client its trace id.
        ApiClient2.traceId = "feedback-test";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void screenshotIsUploadedAndTheFeedbackSent() throws Exception {
        final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File shot = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A blank 20x20 ARGB bitmap is enough for a real PNG file that the upload can read.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered directly with the screen's own request code and RESULT_OK, and
        // the picked image is given as a file: URI.
        activity.onActivityResult(FeedbackActivity.REQUEST_CODE_SELECT_IMAGE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(shot)));

        // The condition is handed to LoopbackServer.waitFor rather than checked once, and it holds
        // when there is exactly one entry whose value starts with "file:".
        LoopbackServer.waitFor(() -> activity.screenshotPaths.size() == 1
                && activity.screenshotPaths.valueAt(0).startsWith("file:"));
        assertEquals(1, activity.screenshotAdapter.getScreenshotCount());

        activity.mEtProblem.setText("天气不更新");
        activity.mEtContactDetails.setText("13800000000");
        AdListener.getInstance().lastClickTime = 0;
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishing is the sign that the submit completed; the toast is read only after
        // that.
        LoopbackServer.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
