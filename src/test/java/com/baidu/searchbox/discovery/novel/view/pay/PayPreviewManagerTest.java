package com.baidu.searchbox.discovery.novel.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.novel.pay.NovelPayManager;
import app.reader.core.api.ReaderController;
import novelserver.NovelServer;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;

/**
 * The reader asks its launcher for the pay view of a chapter it may not show (chapter 3, paid):
 * the pay preview shows the chapter; "buy" makes an order on the novel server, whose billing
 * stand-in answers unpaid, so the chapter stays locked and the button can be pressed again.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPreviewManagerTest {
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void buyingAPaidChapterStaysUnpaid() throws Exception {
        ReaderController.instance = null; // no reader page left by an earlier test
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("cost_beans", 30)
                .put("need_pay_beans", 30).put("affordable", 1).put("need_pay_text", "30 beans");
        ChapterStyle chapter = new ChapterStyle("3", "Chapter 3 The Storm", "By noon the sky was black",
                new JSONObject().put("gid", 1001).put("cid", "3").put("buy_info", buyInfo.toString()).toString());
        chapter.bookId = "1001";
        chapter.loginStatus = ChapterStyle.Status.STATUS_NOT_PAY;

        View view = ReaderManager.getInstance(reader).launcher.buildPayView(reader, chapter);
        reader.setContentView(view);
        assertEquals("Chapter 3 The Storm", ((TextView) view.findViewById(R.id.pay_preview_title)).getText().toString());
        View buy = view.findViewById(R.id.bt_pay_submit);
        assertEquals(View.VISIBLE, view.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());

        buy.performClick();
        assertFalse(buy.isClickable());
        for (int i = 0; i < 100 && !buy.isClickable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(buy.isClickable());
        assertFalse(NovelPayManager.getInstance().params != null && NovelPayManager.getInstance().params.containsKey("3"));
    }
}
