/*
 * Two tests open the matting editor through its start helper from a plain activity, passing a
 * one-item background list and a photo path, and then press save. A loopback server is started
 * before each test and stopped after it. The tests wait for the save by polling with
 * LoopbackServer.waitFor rather than by idling the looper. The first test checks the title, the
 * saved toast, the start of PicResultActivity and that the editor finishes. The second decodes the
 * saved file and checks that no sticker frame was drawn into it.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.a_x_b.PicResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.core.base.util.AdListener;
import app.main.module.sticker.render.drawable.StickerDrawable;
import appserver.AppServer;
import appserver.LoopbackServer;

/** The editor opens with the picked photo under the chosen background's title; saving opens the result. */
@RunWith(RobolectricTestRunner.class)
public class MattingEditActivityTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theEditorShowsTheBackgroundAndSavingOpensTheResult() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 40 PNG is written so the editor can decode the photo; the second test
            // passes a path it never writes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MattingBean> list = new ArrayList<>();
        MattingBean bean = new MattingBean();
        bean.id = 101;
        bean.title = "海边";
        list.add(bean);
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are an empty tab list, category 1, the list, index 0 into it, and the
        // photo path; index 0 is why the header shows the bean's title.
        MattingEditActivity.start(preview, new ArrayList<MattingTabItem>(), 1, list, 0, photo.getPath());
        Intent open = shadowOf(preview).getNextStartedActivity();
        MattingEditActivity editor = Robolectric.buildActivity(MattingEditActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("海边", editor.mHeaderView.getTitle().toString());

        AdListener.getInstance().lastClickTime = 0;
        editor.findViewById(R.id.save_tv).performClick();
        // The save reports back later, so the test polls until any toast exists before reading its
        // text.
        LoopbackServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(PicResultActivity.class.getName(), result.getComponent().getClassName());
        // The editor finishes itself when it hands off to the result screen.
        assertTrue(editor.isFinishing());
    }

    /** The frame around the chosen sticker is for editing: the saved picture shows none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSavedPictureHasNoFrameAroundTheSticker() throws Exception {
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare MattingBean and a path with no file behind it are enough here, because this test
        // needs only the sticker view.
        MattingEditActivity.start(preview, new ArrayList<MattingTabItem>(), 1, new ArrayList<>(Arrays.asList(new MattingBean())), 0,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").getPath());
        MattingEditActivity editor = Robolectric.buildActivity(MattingEditActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        editor.mStickerView.addSticker(new StickerDrawable(new BitmapDrawable(editor.getResources(),
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        // The test reads current right after adding the sticker; its mapped bounds are where the
        // sticker sits on screen, and so where its frame would be drawn.
        RectF frame = editor.mStickerView.current.getMappedBounds();

        AdListener.getInstance().lastClickTime = 0;
        editor.findViewById(R.id.save_tv).performClick();
        // Polling on isFinishing works because the result intent, carrying the saved path, is
        // started as the editor finishes.
        LoopbackServer.waitFor(editor::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra(PicResultActivity.EXTRA_IMG_PATH));
        // NATIVE graphics mode gives real pixels. The sticker bitmap is a blank ARGB bitmap with
        // no colour of its own, so a green value under 128 at the left edge, at mid height, is
        // read as no frame having been drawn.
        assertTrue(Color.green(saved.getPixel((int) frame.left, (int) frame.centerY())) < 128);
    }
}
