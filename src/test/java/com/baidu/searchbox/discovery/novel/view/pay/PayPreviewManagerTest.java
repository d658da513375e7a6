/*
 * Drives the reader's pay flow against a local novel server, which is started before each test
 * from a data directory and whose URL is published as a system property. One test builds a pay
 * view directly through the reader's launcher. The others open a shelf book, turn forward into
 * chapter 3, and act on its pay panel and the multi-chapter popup. Results come back
 * asynchronously, so the helpers poll with real sleeps between main-looper idles. After each test
 * the shelf is cleared, the server stopped and the property removed, in the reverse order of
 * setup.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.geometerplus.android.fbreader.FBReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.novel.pay.NovelPayManager;
import app.reader.menu2.ReaderPanelController;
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
    /**
     * Shared by setup and teardown, and read again for the bean balance after a purchase.
     */
    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        // start() returns the server's base URL. It is set before any test builds a view, and
        // cleared in teardown so that tests don't share it.
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() throws Exception {
        // Books opened through ShelfReader are cleared while the server is still up, and only then
        // is the server stopped.
        app.novel.reader.ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    @Test
    public void buyingAPaidChapterStaysUnpaid() throws Exception {
        // A plain Activity is enough to host the pay view. setup() takes it through create, start
        // and resume.
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The buy info prices the chapter at 30 beans, all of it to pay, and marks it affordable.
        // The price line prefixes its text with need_pay_text.
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("cost_beans", 30)
                .put("need_pay_beans", 30).put("affordable", 1).put("need_pay_text", "本章价格：");
        ChapterStyle chapter = new ChapterStyle("3", "Chapter 3 The Storm", "By noon the sky was black",
                new JSONObject().put("gid", 1001).put("cid", "3").put("buy_info", buyInfo.toString()).toString());
        chapter.bookId = "1001";
        // The not-paid status is what makes the launcher build a pay view for this chapter.
        chapter.status = ChapterStyle.Status.STATUS_NOT_PAY;

        View view = ReaderManager.getInstance(reader).launcher.buildPayView(reader, chapter);
        reader.setContentView(view);
        assertEquals("Chapter 3 The Storm", ((TextView) view.findViewById(R.id.pay_preview_title)).getText().toString());
        View buy = view.findViewById(R.id.bt_pay_submit);
        assertEquals(View.VISIBLE, view.findViewById(R.id.relative_novel_pay_preview_root).getVisibility());

        // The click disables the button at once. The loop then polls for up to 500 × 20 ms = 10 s
        // until the order's answer makes it clickable again.
        buy.performClick();
        assertFalse(buy.isClickable());
        for (int i = 0; i < 500 && !buy.isClickable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(buy.isClickable());
        // No payment is recorded for chapter 3: params is either null or has no key "3".
        assertFalse(NovelPayManager.getInstance().params != null && NovelPayManager.getInstance().params.containsKey("3"));
    }

    /** Book 1001 opened by a tap on its shelf row. */
    private static FBReader openBook() throws Exception {
        return app.novel.reader.ShelfReader.open("1001", "The Harbour Lights").get();
    }

    private static void tapForward(FBReader reader) {
        app.novel.reader.ShelfReader.tap(reader, true);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 1500 rounds of 50 ms, about 75 s. The condition is checked before each
        // round and once more by the final assert, which fails the test if it never held.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Book 1001 turned from its start into chapter 3 (paid, not bought): its pay panel, shown. */
    private static ReaderPanelController turnIntoChapter3(FBReader reader) throws Exception {
        return turnIntoChapter3(reader, "The boats came in", "The lighthouse keeper");
    }

    /** A book whose chapters 1 and 2 show these texts turned from its start into chapter 3 (paid, not bought). */
    private static ReaderPanelController turnIntoChapter3(FBReader reader, String first, String second) throws Exception {
        // Each tap waits until the current chapter's text is on the page, so the two taps turn
        // from chapter 1 to 2 and then from 2 into chapter 3.
        idleUntil(() -> reader.pagedTextView.getPageText().contains(first));
        tapForward(reader);
        idleUntil(() -> reader.pagedTextView.getPageText().contains(second));
        tapForward(reader);
        ReaderPanelController panel = reader.widget.payPreviewController;
        // The pay panel shows only after chapter 3's pay data arrives, so the helper waits for it
        // before returning.
        idleUntil(panel::isShown);
        return panel;
    }

    /** Turning into chapter 3 (paid, not bought) shows its pay panel with the server's price instead of its text. */
    @Test
    public void turningIntoAPaidChapterShowsItsPayPanel() throws Exception {
        FBReader reader = openBook();
        ReaderPanelController panel = turnIntoChapter3(reader);

        assertEquals("Chapter 3 The Storm", ((TextView) panel.view.findViewById(R.id.pay_preview_title)).getText().toString());
        String price = ((TextView) panel.view.findViewById(R.id.tv_pay_preview_sigle_price_tip)).getText().toString();
        // The price line joins the buy info's prefix with the server's 30-bean price.
        assertEquals("本章价格：30豆", price);
        // The page still shows chapter 2's text, and none of chapter 3's text appears.
        assertTrue(reader.pagedTextView.getPageText().contains("The lighthouse keeper"));
        assertFalse(reader.pagedTextView.getPageText().contains("By noon"));
    }

    /** 批量购买 on that pay panel opens the multi-chapter panel with the server's offer: the book's one paid chapter, within the balance. */
    @Test
    public void buyMoreOpensTheMultiChapterPanelWithTheBooksOffer() throws Exception {
        ReaderPanelController panel = turnIntoChapter3(openBook());
        View buyMore = panel.view.findViewById(R.id.ll_auto_buy_more_container);
        assertTrue(buyMore.isShown());
        buyMore.performClick();

        // The multi-chapter panel opens in a popup window, so it is found as the application's
        // latest popup and not in the reader's views.
        View multi = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buy_muti_chapters_view);
        TextView first = multi.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        // The first cell's count appears once the server's offer arrives. Until then, clicks on
        // the cells would act on an empty offer.
        idleUntil(() -> "剩余1章".contentEquals(first.getText()));
        assertTrue(first.isShown());
        assertEquals("需支付：30豆", ((TextView) multi.findViewById(R.id.tv_buy_mutichapters_total_price)).getText().toString());
        assertEquals("购买所选章节", ((TextView) multi.findViewById(R.id.bt_pay_submit)).getText().toString());
    }

    /** Book 1001 from chapter 3 (30 beans against 50): 1 typed in 自定义章数 is bought from the balance, no recharge, and its text shows. */
    @Test
    public void aTypedChapterCountTheBalanceCoversIsBought() throws Exception {
        FBReader reader = openBook();
        ReaderPanelController panel = turnIntoChapter3(reader);
        panel.view.findViewById(R.id.ll_auto_buy_more_container).performClick();
        View multi = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buy_muti_chapters_view);
        TextView first = multi.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        idleUntil(() -> "剩余1章".contentEquals(first.getText()));
        // Cell 1 is the custom count. Selecting it shows its text field, and the typed "1" prices
        // one chapter.
        multi.findViewById(R.id.rl_buy_muti_chapter_cell_1).performClick();
        ((EditText) multi.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center)).setText("1");
        TextView pay = multi.findViewById(R.id.bt_pay_submit);
        idleUntil(() -> pay.isEnabled() && "购买所选章节".contentEquals(pay.getText()));
        pay.performClick();
        idleUntil(() -> reader.pagedTextView.getPageText().contains("By noon"));
        View halfBuy = multi.getRootView().findViewById(R.id.half_buy_view);
        assertFalse(halfBuy != null && halfBuy.isShown());
        // Buying from the balance leaves 50 − 30 = 20 beans, with no recharge.
        assertEquals(20, server.beanBalance());
    }

    /**
     * Book 5000000001 from chapter 3 (two paid chapters, 25 and 35 beans, against 50): 2 typed in 自定义章数 are
     * priced at 60 beans and enable the buy, which recharges through billing; billing answers unpaid, the chapter stays locked.
     */
    @Test
    public void aTypedChapterCountIsPricedAndCanBeBought() throws Exception {
        // This book has two paid chapters, so the typed count of 2 covers both.
        FBReader reader = app.novel.reader.ShelfReader.open("5000000001", "Winter Road").get();
        ReaderPanelController panel = turnIntoChapter3(reader, "Snow fell on the road all night.", "At the pass the wind turned.");
        panel.view.findViewById(R.id.ll_auto_buy_more_container).performClick();
        View multi = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.buy_muti_chapters_view);
        TextView first = multi.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        idleUntil(() -> "剩余2章".contentEquals(first.getText()));
        multi.findViewById(R.id.rl_buy_muti_chapter_cell_1).performClick();
        EditText count = multi.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        assertTrue(count.isShown());
        count.setText("2");

        TextView pay = multi.findViewById(R.id.bt_pay_submit);
        idleUntil(pay::isEnabled);
        assertTrue(count.isShown());
        // 25 + 35 = 60 beans. That is more than the 50-bean balance, so the button offers to
        // recharge and buy.
        assertEquals("需支付：60豆", ((TextView) multi.findViewById(R.id.tv_buy_mutichapters_total_price)).getText().toString());
        assertEquals("充值并购买", pay.getText().toString());
        pay.performClick();
        View halfBuy = multi.getRootView().findViewById(R.id.half_buy_view);
        TextView offer = halfBuy.findViewById(R.id.tv_half_buy_cell_0_text);
        // Paying opens the recharge view in the same window. The test waits until it is shown with
        // its first offer filled in.
        idleUntil(() -> halfBuy.isShown() && "600豆".contentEquals(offer.getText()));
        halfBuy.findViewById(R.id.bt_pay_submit).performClick();
        // The expected outcome is that nothing changes, so there is no condition to poll. The test
        // waits one real second, idles once, and then checks that the panel is still shown and
        // chapter 3's text is absent.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShown());
        assertFalse(reader.pagedTextView.getPageText().contains("Below the pass"));
    }
}
