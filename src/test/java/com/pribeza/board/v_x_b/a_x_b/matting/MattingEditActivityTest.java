package com.pribeza.board.v_x_b.a_x_b.matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.a_x_b.PicResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.base.util.AdListener;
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
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<MattingBean> list = new ArrayList<>();
        MattingBean bean = new MattingBean();
        bean.id = 101;
        bean.title = "海边";
        list.add(bean);
        Activity preview = Robolectric.buildActivity(Activity.class).setup().get();
        MattingEditActivity.start(preview, new ArrayList<MattingTabItem>(), 1, list, 0, photo.getPath());
        Intent open = shadowOf(preview).getNextStartedActivity();
        MattingEditActivity editor = Robolectric.buildActivity(MattingEditActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("海边", editor.mHeaderView.getTitle().toString());

        AdListener.getInstance().lastClickTime = 0;
        editor.findViewById(R.id.save_tv).performClick();
        LoopbackServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(PicResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
