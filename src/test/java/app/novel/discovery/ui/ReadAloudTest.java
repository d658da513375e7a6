package app.novel.discovery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.reader.FileOpenHelper;
import appserver.LoopbackServer;
import app.novel.reader.ShelfReader;
import app.reader.menu.ReaderSettingMenuTest;
import com.baidu.searchbox.reader.view.ReaderMenuTapsTest;
import app.reader.menu2.ReaderHelper;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownView;
import reader.playback.ReaderPlayback;
import lib.core.speech.SpeechEngine;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.TtsDialogFragment;
import app.reader.cache.TextPageController;
import novelserver.NovelServer;
import app.reader.cache.TtsReadState;
import app.reader.clipboard.TtsSettings;
import app.novel.reader.ui.NovelCommonUtils;
import app.tts.message.ReaderMessageHandler;
import novel.reader.tts.playback.TtsPlaybackController;

/**
 * Read aloud from the reader: the menu's listen action opens the voice player page on the book,
 * and the page starts the reader reading aloud from the page shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShelfReader.NewProcess.class) // the host's reader menu handed to the reader on this app
public class ReadAloudTest {

    /** The reader on a TXT file, opened as the app opens one (FileOpenHelper.openTextFile). */
    private FBReader openReader(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File txt = new File(app.getFilesDir(), "aloud.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        FileOpenHelper.openTextFile(txt.getPath(), 4);
        return Robolectric.buildActivity(FBReader.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
    }

    private NovelServer server;

    @Before
    public void startServer() throws Exception {
        server = new NovelServer(new File("stubs/novelserver/data"));
        System.setProperty("novel.server.url", server.start());
    }

    @After
    public void stopServer() throws Exception {
        ShelfReader.clear();
        server.stop();
        System.clearProperty("novel.server.url");
    }

    /** Book 1001 open in the reader and its voice player opened by the reader menu's listen item. */
    private static NovelVoicePlayerActivity openPlayer() throws Exception {
        return openPlayer(ReaderMenuTapsTest.openBook());
    }

    /** The book open in the reader and its voice player opened by the reader menu's listen item. */
    private static NovelVoicePlayerActivity openPlayer(FBReader reader) throws Exception {
        // the reader's listen item, in the menu a tap on the page's middle opens
        ((ViewGroup) ReaderMenuTapsTest.openMainMenu(reader).titleBar.getChildAt(1)).getChildAt(0).performClick();
        ReaderSettingMenuTest.settle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NovelVoicePlayerActivity.class.getName(), started.getComponent().getClassName());

        NovelVoicePlayerActivity player = Robolectric.buildActivity(NovelVoicePlayerActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // On a mobile network the player asks first; the listener goes on.
        for (android.app.Fragment shown : player.getFragmentManager().getFragments()) {
            if (shown instanceof TtsDialogFragment) {
                ((TtsDialogFragment<?>) shown).btn1.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        return player;
    }

    /** An online book's listen item (a TXT book's reads aloud in the reader: its menu has no host actions). */
    @Test
    public void theListenActionOpensThePlayerWhichReadsThePageAloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelVoicePlayerActivity player = openPlayer();
        FBReader reader = ReaderHelper.getFBReader();
        assertTrue(TextPageController.getInstance().isTtsRunning());
        assertEquals(0, TextPageController.getInstance().chapterIndex);

        // The player's next button: the reader goes on reading aloud at the next chapter's start.
        tap(player.nextButton);
        ShelfReader.waitForPage(reader, "The lighthouse keeper"); // chapter 2 loads from the server
        for (int i = 0; i < 3000 && TextPageController.getInstance().chapterIndex != 1; i++) {
            ShadowLooper.idleMainLooper(); // the reading goes on at chapter 2 once the page shows it
            Thread.sleep(50);
        }
        assertEquals(1, reader.pagedTextView.chapterIndex);
        assertEquals(0, reader.pagedTextView.getCurrentPage());
        assertEquals(1, TextPageController.getInstance().chapterIndex);
        assertTrue(TextPageController.getInstance().isTtsRunning());

        // The speed button opens the speed menu over the player, from 0.5x to 2x; 1.5x is stored as 7.
        tap(player.speedButton);
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewGroup labels = (ViewGroup) ((ViewGroup) menu.findViewWithTag("ll_speed_container")).getChildAt(1);
        assertEquals(7, labels.getChildCount());
        assertEquals("1.5x", ((TextView) labels.getChildAt(4)).getText().toString());
        labels.getChildAt(4).performClick();
        assertEquals(7, TtsSettings.getSpeed());

        // The timer: 15 minutes on, then the reading pauses.
        tap(player.timerButton);
        CountdownView countdown = (CountdownView) ((CountdownMenuView.BaseCountdownMenuView)
                shadowOf(app).getLatestPopupWindow().getContentView()).getContentView();
        countdown.itemViews.get(2).performClick();
        ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.MINUTES);
        assertEquals(ReaderPlayback.PlayState.PAUSE, ReaderPlayback.getInstance().state);
    }

    /**
     * The player's chapter list shows the book's chapters (book 1002's too); a tap on chapter 2 of book
     * 1001 reads it aloud, on into chapter 3, not bought, which brings up the charge menu with its price;
     * buying asks billing, which answers unpaid.
     */
    @Test
    public void theChapterListShowsItsRowsAndAChapterNotBoughtBringsUpTheChargeMenuWithItsPrice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FBReader other = ShelfReader.open("1002", "Winter Road").get();
        ShelfReader.waitForPage(other, "Snow fell on the road");
        assertEquals(2, chapterList(openPlayer(other)));
        NovelVoicePlayerActivity player = openPlayer();
        assertEquals(3, chapterList(player));
        catalogRows().getChildAt(1).performClick();
        ShelfReader.waitForPage(ReaderHelper.getFBReader(), "The lighthouse keeper"); // chapter 2, read aloud from its start
        assertEquals(1, TextPageController.getInstance().chapterIndex);
        Intent charge = null;
        for (int i = 0; i < 3000 && charge == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // chapter 2 read to its end
            Thread.sleep(10);
            Intent started = shadowOf(app).getNextStartedActivity();
            charge = started != null && started.getIntExtra("type", 0) == 1002 ? started : null;
        }
        Robolectric.buildActivity(NovelVoicePlayerActivity.class, charge).setup().visible();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        PaySingleView pay = menu.getContentView().findViewById(com.example.novelaarmerge.R.id.tts_pay_psv_single);
        assertTrue(pay.priceText.isShown());
        assertEquals("本章价格：30豆", pay.priceText.getText().toString());
        assertEquals("本章为付费章节，需要购买后才可朗读", pay.descText.getText().toString());
        assertEquals("购买本章", pay.confirmButton.getText().toString());
        pay.confirmButton.performClick();
        LoopbackServer.waitFor(() -> "购买失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        menu.getContentView().findViewById(com.example.novelaarmerge.R.id.mask).performClick(); // the listener closes it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(menu.isShowing());
    }

    /** The number of chapter rows the player's chapter list shows on screen. */
    private static int chapterList(NovelVoicePlayerActivity player) throws InterruptedException {
        for (int i = 0; i < 300 && ((List<?>) app.tts.message.ReaderQueryHandler.getInstance().query("READER_GET_MSG_CURRENT_CHAPTER_CATALOGS", null)).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10); // the catalog loads on the reader's thread
        }
        tap(player.catalogButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // laid out
        int shown = 0;
        for (int i = 0; i < catalogRows().getChildCount(); i++) {
            View row = catalogRows().getChildAt(i);
            shown += row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(new android.graphics.Rect()) ? 1 : 0;
        }
        return shown;
    }

    /** The rows of the chapter list shown. */
    private static android.widget.ListView catalogRows() {
        return ((com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(com.example.novelaarmerge.R.id.catalog_container)).chapterList;
    }

    /** A tap on the player; a tap within a second of its last one counts as a double tap: a user waits. */
    private static void tap(View button) throws InterruptedException {
        while (System.currentTimeMillis() - NovelCommonUtils.sLastCallTime < 1000) {
            Thread.sleep(50);
        }
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The player's play button pauses the reading, goes on with it, and pauses it again once it has gone on to chapter 2. */
    @Test
    public void thePlayButtonPausesPlaysAndPausesAgain() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        tap(player.playButton);
        assertEquals(ReaderPlayback.PlayState.PAUSE, ReaderPlayback.getInstance().state);
        assertFalse(SpeechEngine.getInstance().isSpeaking());
        tap(player.playButton);
        // Chapter 1 read to its end, until chapter 2, loaded from the server, is read (not on past it).
        for (int i = 0; i < 3000 && !(TextPageController.getInstance().chapterIndex == 1
                && ReaderPlayback.getInstance().state == ReaderPlayback.PlayState.PLAYING); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShelfReader.waitForPage(ReaderHelper.getFBReader(), "The lighthouse keeper");
        assertEquals(ReaderPlayback.PlayState.PLAYING, ReaderPlayback.getInstance().state);
        assertTrue(SpeechEngine.getInstance().isSpeaking());
        tap(player.playButton);
        assertEquals(ReaderPlayback.PlayState.PAUSE, ReaderPlayback.getInstance().state);
        assertFalse(SpeechEngine.getInstance().isSpeaking());
    }

    /** The player's voice button shows the voice list over the player; the voice tapped is marked, named on the player and kept. */
    @Test
    public void theVoiceButtonShowsTheVoicesAndKeepsTheOneChosen() throws Exception {
        NovelVoicePlayerActivity player = openPlayer();
        tap(player.timbreButton);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup voice = menu.findViewWithTag("rl_tone_normal_female");
        assertTrue(voice.isShown());
        voice.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, voice.getChildAt(1).getVisibility());
        assertEquals(((TextView) voice.getChildAt(2)).getText().toString(), player.timbreLabel.getText().toString());
        assertEquals(3, TtsSettings.getSpeaker());
        tap(player.playButton); // the listener pauses: the next player starts reading again
    }

    /** The speed bar let go at its first step (0.5x) stores speed 3, also when the voice chosen is voice 3. */
    @Test
    public void theSpeedBarLetGoAtAStepStoresThatSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NovelVoicePlayerActivity player = openPlayer();
        tap(player.timbreButton);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("rl_tone_normal_female").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, TtsSettings.getSpeaker());

        tap(player.speedButton);
        View bar = ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("ll_speed_container")).getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 0, bar.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(3, TtsSettings.getSpeed());
    }

    /**
     * The reader's read-aloud commands: a bad or past-the-end chapter keeps the chapter read, the
     * previous chapter of the first one does not move, and the player's skips within a second of
     * each other count once.
     */
    @Test
    public void readAloudCommandsKeepToTheBooksChapters() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < 6000; i++) {
            text.append("Line ").append(i).append(". ");
        }
        FBReader reader = openReader(text.toString());
        ReaderMessageHandler reader2 = ReaderMessageHandler.getInstance();
        reader2.handleMessage("READER_MSG_START_OLD_VOICE", null);
        assertEquals(0, TextPageController.getInstance().chapterIndex);

        reader2.handleMessage("READER_MSG_START_CHAPTER_INDEX", "x");
        reader2.handleMessage("READER_MSG_START_CHAPTER_INDEX", "7");
        reader2.handleMessage("READER_MSG_PLAY_PREVIOUS", null);
        assertEquals(0, reader.pagedTextView.chapterIndex);
        assertEquals(0, TextPageController.getInstance().chapterIndex);

        TtsPlaybackController player = TtsPlaybackController.getInstance();
        player.lastSkipTime = 0;
        player.playNext();
        player.playNext();
        assertEquals(1, reader.pagedTextView.chapterIndex);
        assertEquals(1, TextPageController.getInstance().chapterIndex);
        assertTrue(TextPageController.getInstance().isTtsRunning());
        reader2.handleMessage("READER_MEG_PLAY_STATUS_CHANGED", "PAUSE");
        assertEquals(false, TextPageController.getInstance().isTtsRunning());
    }

    /**
     * The reader's read-aloud command: the chapter's sentences are spoken in order (the engine
     * reports each to the reader), then reading goes on at the next chapter and ends after the last.
     */
    @Test
    public void theChapterIsSpokenSentenceBySentenceThenTheNextToTheEnd() throws Exception {
        List<String> sentences = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        for (int i = 0; text.length() < FBReader.CHAPTER_CHARS - 40; i++) {
            sentences.add("这是第" + i + "句。");
            text.append(sentences.get(i)).append(i % 10 == 9 ? "\n" : "");
        }
        while (text.length() < FBReader.CHAPTER_CHARS) {
            text.append('\n');
        }
        FBReader reader = openReader(text + "最后一章。");
        ReaderPlayback.getInstance().state = ReaderPlayback.PlayState.STOP;
        ReaderMessageHandler.getInstance().handleMessage("READER_MSG_START_OLD_VOICE", null);

        List<String> spoken = new ArrayList<>();
        TtsReadState state = TtsReadState.getInstance();
        state.currentChapter = null;
        for (int n = 0; n < 100000 && ReaderPlayback.getInstance().state != ReaderPlayback.PlayState.END; n++) {
            app.speech.model.PageSegment before = state.currentChapter;
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (state.currentChapter != before && state.currentChapter != null) {
                spoken.add(state.currentChapter.text);
            }
        }
        assertEquals(sentences, spoken.subList(0, sentences.size()));
        assertEquals(Arrays.asList("最后一章。"), spoken.subList(sentences.size(), spoken.size()));
        assertEquals(1, reader.pagedTextView.chapterIndex);
        assertEquals(ReaderPlayback.PlayState.END, ReaderPlayback.getInstance().state);
        assertEquals(false, TextPageController.getInstance().isTtsRunning());
    }
}
