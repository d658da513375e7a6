/*
 * Presenter for the listen-to-book menu: it turns menu actions (play/pause, chapter skips, speed,
 * tone, countdown, catalog, bookshelf, close) into calls on the shared singletons ReaderPlayback,
 * VoiceController, TtsPlayController and TtsPlaybackController, logging clicks through
 * TtsReportLogger. handleIntent is where an opened page enters: it refreshes titles and bookshelf
 * state and checks whether a book newly opened from the shelf is forbidden for TTS. It then either
 * queues typed intents on the Handler or starts or refreshes playback. The play state is kept in
 * ReaderPlayback.state and shown through menuView, which may be null, so most view calls check it
 * first.
 */
package app.novel.tts.menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import lib.core.app.activity.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelManager;
import app.media.tts.model.TtsForbidInfo;
import app.novel.core.tts.audio.book.data.info.codec.BookIdCodec;
import app.novel.core.tts.global.player.ProgressSyncRunnable;
import app.reader.voice.VoiceController;
import app.reader.tts.TtsPlayController;
import app.reader.stat.ReaderStat;
import app.reader.stat.TtsReportLogger;
import app.novel.tts.dialog.NovelTtsUtils;
import app.novel.tts.dialog.TtsDialogs;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.flags.DialogFlags;
import app.reader.tts.messaging.ConfigStore;
import app.reader.tts.messaging.SynthesizerMessenger;
import novel.reader.tts.playback.TtsPlaybackController;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import app.novel.core.tts.global.player.ui.MenuActionDispatcher;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.reader.tts.catalog.CatalogMenuManager;
import app.tts.countdown.CountdownState;
import app.tts.countdown.CountdownTimerTask;
import app.novel.tts.pay.NovelShelfUtil;
import app.tts.speed.SpeedMenuHolder;
import app.reader.tts.tone.ToneMenuManager;

import reader.manager.BookInfo;
import reader.manager.ReaderManager;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;

import java.util.List;

import org.json.JSONObject;

public class TtsMenuPresenter implements MenuActionDispatcher {
    /**
     * Created lazily by getHandler; read it through that method, since the field stays null until
     * the first call.
     */
    public Handler handler;
    /**
     * The attached menu view; null when none is attached, in which case state changes still happen
     * but view updates are skipped.
     */
    public ReaderView menuView;
    /**
     * nextView caches the catalog menu and countdownView the countdown menu; each is built on
     * first show and reused afterwards.
     */
    public DialogCallback nextView, countdownView, sleepView;
    /**
     * Intent "type" values that handleIntent routes to the Handler instead of playing; it must be
     * set before handleIntent runs, because contains is called on it without a null check.
     */
    public List<Integer> messageTypes;

    @Override
    public void onReaderAttach() {

    }

    @Override
    public void onResumeUi() {
        // Logs a previous-chapter click and has VoiceController play the previous chapter.
        TtsReportLogger.getInstance().clickPrevChapter();
        VoiceController.getInstance().playPreviousChapter();
    }

    @Override
    public void onReaderPause() {

    }

    @Override
    public void onReaderResume() {

    }

    @Override
    public void onReaderStopped() {
        // Logs a next-chapter click and has VoiceController play the next chapter.
        TtsReportLogger.getInstance().clickNextChapter();
        VoiceController.getInstance().playNextChapter();
    }


    public final void setRefreshing() {
        // While playback is running, the state is left untouched; otherwise it becomes REFRESHING
        // and the button shows it.
        if (!ReaderPlayback.getInstance().isPlaying()) {
            ReaderPlayback.getInstance().state = ReaderPlayback.PlayState.REFRESHING;
            if (menuView != null) {
                menuView.updatePlayButton(ReaderPlayback.getInstance().state);
            }
        }
    }


    /**
     * 刷新几个标题
     */
    public final void refreshBookInfo(boolean positionOnly) {
        // Chapter name and book name come from BookInfo fields, while author and cover_image_url
        // are read from its extraJson. No title is set when bookInfo, menuView or extraJson is
        // missing. The progress bar and play button below are refreshed in every case.
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        if (bookInfo != null && menuView != null) {
            String extra = bookInfo.extraJson;
            if (!TextUtils.isEmpty(extra)) {
                try {
                    // Malformed extraJson throws here, and the catch below skips all title updates
                    // at once.
                    JSONObject object = new JSONObject(extra);
                    String bookName = bookInfo.bookName;
                    String author = object.optString("author");
                    String cover = object.optString("cover_image_url");
                    String chapterName = bookInfo.chapterName;
                    if (!TextUtils.isEmpty(chapterName)) {
                        menuView.setChapterName(chapterName);
                    }
                    // Either part being non-empty is enough to set the combined 《name》·author
                    // label.
                    if (!TextUtils.isEmpty(author) || !TextUtils.isEmpty(bookName)) {
                        menuView.setBookName(String.format("《%s》·%s", bookName, author));
                    }
                    // The same cover URL feeds both the cover image and the page background.
                    if (!TextUtils.isEmpty(cover)) {
                        menuView.setCoverImage(cover);
                        menuView.setBackgroundUri(cover);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        updateProgressBar();

        if (menuView != null) {
            menuView.updatePlayButton(ReaderPlayback.getInstance().state);
        }
    }

    /**
     * 同步播放进度
     */
    public void startProgressSync() {
        final VoiceController controller = VoiceController.getInstance();
        // The position is stored on the calling thread first; ProgressSyncRunnable then runs on a
        // worker named TtsSyncProgress.
        controller.storePosition();
        NovelShelfUtil.runOnThread(new ProgressSyncRunnable(controller), "TtsSyncProgress", 3);
    }

    /**
     * 更新播放标题
     */
    public final void updateTitle() {
        if (menuView != null) {
            String title;
            // For the same book the timbre text is just getSpeakerName(). For a different book it
            // is prefixed with that book's name in 《》: for example, book "A" and speaker text "B"
            // give 《A》B.
            if (ReaderPlayback.getInstance().isSameBook()) {
                title = getSpeakerName();
            } else {
                title = new StringBuilder().append("《")
                        .append(ReaderPlayback.getInstance().getBookName())
                        .append("》")
                        .append(getSpeakerName())
                        .toString();
            }
            menuView.setTimbreText(title);
        }
    }

    /**
     * 隐藏音色选择界面
     */
    @Override
    public void hideToneMenu() {
        TtsReportLogger.getInstance().clickTimbre();
        // The tone-menu message carries the string "false" as its value, sent between the timbre
        // click log and the panel-show log.
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "false");
        TtsReportLogger.getInstance().showTimbrePanel();
    }


    @Override
    public void togglePlayPause() {

        // Transitions by current state: PLAYING goes to PAUSE, PAUSE to PLAYING through the
        // network check, PAUSE_PLAYING to PLAYING by resuming the voice, STOP to PLAYING through
        // requestTtsPlay, and STOP_WITH_CHAPTER_END to PLAYING by moving to the next chapter. Any
        // other state, such as REFRESHING, does nothing.
        if (ReaderPlayback.getInstance().state == PlayState.PLAYING) {
            TtsReportLogger.getInstance().clickPause();
            // The state flips even without a view, but pauseAndStore is only called when menuView
            // is attached.
            ReaderPlayback.getInstance().state = PlayState.PAUSE;
            if (menuView != null) {
                menuView.updatePlayButton(ReaderPlayback.getInstance().state);
                VoiceController.getInstance().pauseAndStore();
            }
        } else if (ReaderPlayback.getInstance().state == PlayState.PAUSE) {
            TtsReportLogger.getInstance().clickPlay();
            ReaderPlayback.getInstance().state = PlayState.PLAYING;
            if (menuView != null) {
                menuView.updatePlayButton(ReaderPlayback.getInstance().state);
                if (menuView != null) {
                    // When a mobile-network reminder is due, the start-or-resume choice is handed
                    // to PlayCallback, which carries the same canPlayTts branch as the else path.
                    if (NovelTtsUtils.shouldRemindMobileNetwork()) {
                        PlayCallback resumeCallback = new PlayCallback(this);
                        TtsDialogs.checkMobileNetworkAndRun(menuView.getActivity(),
                                resumeCallback);
                    } else {
                        TtsPlayController tts = TtsPlayController.getInstance();
                        // canPlayTts(true) decides between a fresh startTts on the activity and
                        // resuming the existing VoiceController task.
                        boolean can = tts.canPlayTts(true);
                        if (can) {
                            TtsPlayController.getInstance().startTts(menuView.getActivity());
                        } else {
                            VoiceController.getInstance().resumeTask();
                        }
                    }

                }

            }
        } else if (ReaderPlayback.getInstance().state == PlayState.PAUSE_PLAYING) {
            TtsReportLogger.getInstance().clickPlay();
            // AudioState is reset before resuming. The button is then shown as REFRESHING, not
            // PLAYING, while the voice resumes.
            app.reader.voice.AudioState.reset();
            ReaderPlayback.getInstance().state = PlayState.PLAYING;
            if (menuView != null) {
                VoiceController.getInstance().resumeVoice();
                menuView.updatePlayButton(PlayState.REFRESHING);
            }
        } else if (ReaderPlayback.getInstance().state == PlayState.STOP) {
            TtsReportLogger.getInstance().clickPlay();
            ReaderPlayback.getInstance().state = PlayState.PLAYING;
            if (menuView != null) {
                menuView.updatePlayButton(ReaderPlayback.getInstance().state);
                // requestTtsPlay does its own menuView and mobile-network checks before starting
                // the voice.
                requestTtsPlay();
                TtsReportLogger.getInstance().clickPlay();
            }
        } else if (ReaderPlayback.getInstance().state == PlayState.STOP_WITH_CHAPTER_END) {
            TtsReportLogger.getInstance().clickPlay();
            ReaderPlayback.getInstance().state = PlayState.PLAYING;
            if (menuView != null) {
                menuView.updatePlayButton(ReaderPlayback.getInstance().state);
                // At chapter end, pressing play moves on to the next chapter instead of replaying
                // the finished one.
                VoiceController.getInstance().playNextChapter();
            }
        }

    }



    @Override
    public void showSpeedMenu() {
        TtsReportLogger.getInstance().clickSpeed();
        // The speed-menu message is sent with a null value.
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_SHOW_TTS_SPEED_MENU",null);
        TtsReportLogger.getInstance().showSpeedPanel();
    }


    @Override
    public void toggleTts() {
        // Works as a bookshelf toggle keyed on BookRecordManager.hasRecord. A recorded book stores
        // a fixed setting URL, releases playback and calls ReaderStat.onReaderDestroy. Otherwise
        // the book is recorded, the added-to-shelf dialog is shown and the view switches to its
        // shelved state.
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        boolean hasRecord = BookRecordManager.getInstance().hasRecord(bookInfo);
        BookInfo bookInfos = ReaderPlayback.getInstance().bookInfo;
        if (hasRecord) {
            NovelAdUtils.storeSetting("baiduboxapp://novel/openNovelTab?param=%7B%22fromaction%22%3A%22global_tts%22%2C%22tab%22%3A1000%7D");
            ReaderPlayback.getInstance().release();
            TtsReportLogger.getInstance().clickCatalog();
            ReaderStat.getInstance().onReaderDestroy();
        } else {
            BookRecordManager.getInstance().saveRecord(bookInfos);
            NovelShelfUtil.showAddedToShelfDialog(true);
            if (menuView != null) {
                menuView.setBookshelfState(true);
            }
            TtsReportLogger.getInstance().clickAddToCatalog();
        }
    }



    /**
     * 显示定时播放的菜单
     */
    @Override
    public void showCountdownMenu() {
        TtsReportLogger.getInstance().clickTimingTts();
        // The CountdownMenuView is built once on the app context and also published to
        // CountdownState.menuView, which detachView clears again. Later calls reuse it and only
        // invoke its onClose.
        if (countdownView == null) {
            CountdownMenuView view = new CountdownMenuView(NovelRuntime.getAppContext());
            countdownView = view;
            CountdownState.menuView = view;
        }
        countdownView.onClose();
        TtsReportLogger.getInstance().showTimePanel();

    }

    /**
     * 尝试播放书籍
     */
    public final void tryPlayOrShow(boolean isNewBook) {
        BookInfo currentInfo = ReaderPlayback.getInstance().getBookInfo();
        // Books whose bookType is 4 are skipped entirely: no refresh, no play request and no title
        // update.
        boolean audioBook = currentInfo != null && currentInfo.bookType == 4;
        if (audioBook) {
            return;
        }
        //如果是新书
        if (isNewBook) {
            // A new book that differs from the current one refreshes the UI, enters REFRESHING and
            // resets the progress counters to 0 before playback is requested.
            if (!ReaderPlayback.getInstance().isSameBook()) {
                VoiceController.getInstance().refreshUi();
                //切换到刷新状态
                setRefreshing();
                TtsPlaybackController.getInstance().setTotalCount(0);
                TtsPlaybackController.getInstance().setProgress(0);
                requestTtsPlay();
            } else {
                // For the same book only the title changes, and only when the controller is in the
                // foreground and isWordInPageForJump is false.
                if (VoiceController.getInstance().inForeground && !ReaderPlayback.getInstance().isWordInPageForJump()) {
                    updateTitle();
                }
            }
        } else {
            // Without a new book, the title updates in the foreground when the book differs or
            // when isWordInPageForJump is false.
            if (VoiceController.getInstance().inForeground && (!ReaderPlayback.getInstance().isSameBook()
                    || !ReaderPlayback.getInstance().isWordInPageForJump())) {
                updateTitle();
            }
        }
    }




    /**
     * 关闭听书并通知阅读器关闭
     */
    @Override
    public void onReaderClose() {
        TtsReportLogger.getInstance().clickBookshelf();
        NovelRuntime.getAppContext();
        // inForeground is cleared before the close message is sent and playback is released.
        VoiceController.getInstance().inForeground = false;
        SynthesizerMessenger.getInstance().sendMessage("READER_MEG_CLOSE_READER", null);
        ReaderPlayback.getInstance().release();
        ReaderStat.getInstance().onReaderDestroy();
    }

    /**
     * 保存当前阅读进度并释放播放
     */
    @Override
    public void saveReadingProgress() {
        // The position is persisted only when the book differs from the current one or the
        // controller is in the background. bookInfo gets the text-before size and chapter index
        // and is passed to NovelManager, but only when that size string is non-empty.
        if (!ReaderPlayback.getInstance().isSameBook() || !VoiceController.getInstance().inForeground) {
            if (ReaderPlayback.getInstance().bookInfo != null) {
                VoiceController.getInstance().storePosition();
                BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
                if (bookInfo != null) {
                    String textBeforeSize = ReaderPlayback.getInstance().getSizeOfTextBefore();
                    if (!TextUtils.isEmpty(textBeforeSize)) {
                        bookInfo.textBeforeSize = textBeforeSize;
                        bookInfo.chapterIndex = ReaderPlayback.getInstance().getChapterIndex();
                        NovelManager.getInstance().setCallback(NovelRuntime.getAppContext(), bookInfo, false);
                    }
                }
            }
        }
        // WaitForReadyRunnable receives this start time in milliseconds on its own thread;
        // playback is released right after that thread is started.
        long oldTime = System.currentTimeMillis();
        Thread thread = new Thread(new WaitForReadyRunnable(this, oldTime));
        thread.start();
        ReaderPlayback.getInstance().release();
        TtsReportLogger.getInstance().clickViewOriginal();
    }

    @Override
    public void resumeReading() {
        TtsReportLogger.getInstance().clickVip();
        // DialogFlags.enabled is set before ActivityHolder.launch runs.
        DialogFlags.enabled = true;
        ActivityHolder.launch();
    }

    /**
     * A dialog of the listen page that a TtsSessionAdapter stands behind (BaseTtsDialogFragment)
     * was dismissed: the page shows its state again.
     */
    public void onDialogDismiss() {
        VoiceController.getInstance().refreshUi();
    }

    @Override
    public void exitReader() {

        ReaderView tmpView = ReaderPlayback.getInstance().player;
        // The player's activity is finished only when a player with an activity is attached. The
        // UI refresh and reading-state report run in every case.
        if (tmpView != null && tmpView.getActivity() != null) {
            tmpView.getActivity().finish();
        }
        VoiceController.getInstance().refreshUi();
        TtsPlaybackController.getInstance().reportReadingState();
    }

    /**
     * 解除当前播放视图的视图绑定
     */
    @Override
    public void detachView(ReaderView menuView) {
        // ReaderPlayback.player is cleared only if it is this exact instance. The other
        // singletons' view references are cleared unconditionally, and so is the countdown timer's
        // callback when a timer exists. The parameter shadows the presenter's own menuView field,
        // which is left as it is.
        if (menuView == ReaderPlayback.getInstance().player) {
            ReaderPlayback.getInstance().player = null;
        }
        NovelShelfUtil.shelfCache = null;
        ToneMenuManager.getInstance().toneMenuView = null;
        CountdownState.menuView = null;
        CountdownTimerTask tm = CountdownState.timer;
        if (tm != null) {
            tm.callback = null;
        }
        SpeedMenuHolder.getInstance().menuView = null;
        CatalogMenuManager.getInstance().menuView = null;
    }

    public void handleIntent(Intent intent) {
        // key_open_new_book defaults to false; key_from_page may be null.
        boolean isNewBook = intent.getBooleanExtra("key_open_new_book", false);
        String from = intent.getStringExtra("key_from_page");
        VoiceController.getInstance().hideMenuAndRefresh();

        refreshBookInfo(isNewBook);

        if (menuView != null) {
            boolean hasRecord = BookRecordManager.getInstance()
                    .hasRecord(ReaderPlayback.getInstance().bookInfo);
            menuView.setBookshelfState(hasRecord);
        }
        if (menuView != null) {
            // The timbre label falls back to 精品男声 whenever the config value for that key is not a
            // String.
            Object rawTone = ConfigStore.getInstance()
                    .getConfig("READER_GET_MSG_TONE_TEXT", null);
            String toName = rawTone instanceof String ? (String) rawTone : "精品男声";
            menuView.setTimbreText(toName);
        }

        VoiceController.getInstance().reportBookType(menuView);
        boolean isForbidTts = false;

        // The forbid check runs only for a book that differs from the current one and whose
        // fromPage is the bookshelf value; in every other case isForbidTts stays false.
        boolean newBookFromShelf = !ReaderPlayback.getInstance().isSameBook() &&
                TextUtils.equals("value_from_book_shelf",
                        ReaderPlayback.getInstance().fromPage);

        if (newBookFromShelf) {
            TtsForbidInfo tmpInfo = NovelAdUtils.findBookReadData(ReaderPlayback.getInstance().getBookId());
            isForbidTts = tmpInfo != null && tmpInfo.isForbidTts();
            if (isForbidTts) {
                VoiceController.getInstance().refreshUi();
                // A forbidden book refreshes the UI and hands the id to checkForbidden with a
                // TtsSessionAdapter. Nothing below then runs, so no playback is requested.
                BookIdCodec.checkForbidden(ReaderPlayback.getInstance().getBookId(),
                        new TtsSessionAdapter(this));
            }
        }

        if (!isForbidTts) {
            int type = NovelTtsUtils.getIntentExtra(intent, "type", 0);
            boolean consumed = false;
            // A listed type (default 0) is posted to the Handler after 100 ms with the intent as
            // obj. If a message with that what is already queued, the new intent is dropped but
            // still counts as consumed: two type-3 intents within 100 ms post only the first.
            if (messageTypes.contains(type)) {
                if (!getHandler().hasMessages(type)) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = type;
                    msg.obj = intent;
                    getHandler().sendMessageDelayed(msg, 100);
                }
                consumed = true;
            }

            if (!consumed) {
                // When not playing, any source except the float menu enters REFRESHING, requests
                // playback and returns before tryPlayOrShow. From the float menu only the progress
                // bar is refreshed, then the flow falls through to tryPlayOrShow.
                if (!ReaderPlayback.getInstance().isPlaying()) {
                    if (!TextUtils.equals("value_from_tts_float_menu", from)) {
                        setRefreshing();
                        requestTtsPlay();
                        return;
                    } else {
                        updateProgressBar();
                    }
                }
                tryPlayOrShow(isNewBook);
            }
        }
    }


    /**
     * 显示目录视图
     */
    @Override
    public void showCatalog() {
        TtsReportLogger.getInstance().clickMenu();
        // The catalog view is created once by CatalogMenuManager and cached in nextView; each call
        // then invokes its onClose.
        if (nextView == null) {
            nextView = CatalogMenuManager.getInstance().createMenuView();
        }
        nextView.onClose();

        TtsReportLogger.getInstance().showCatalogPanel();
    }

    @Override
    public void hideMenu() {
        TtsReportLogger.getInstance().showSettingPanel();
    }

    public final String getSpeakerName() {
        // The speaker text shown in the timbre label is ReaderManager's current book title.
        return ReaderManager.getInstance(NovelRuntime.getAppContext()).getBookTitle();
    }

    public void onChapterNameClick() {
        showCatalog();
    }

    public void onBookNameClick() {
        saveReadingProgress();
    }

    public void onCoverClick() {
        saveReadingProgress();
    }

    @Override
    public void onBack() {
        // Opens the book and starts it through VoiceController, then redraws titles, progress and
        // play button.
        VoiceController.getInstance().openBookAndStart();
        refreshBookInfo(false);
    }

    /**
     * 更新进度条
     */
    public final void updateProgressBar() {
        // The total time overwrites the counter only when it is positive, and refreshProgress gets
        // true when it is not. For example, 0 leaves the count as is and calls
        // refreshProgress(true); 120 calls setTotalCount(120) and then refreshProgress(false).
        VoiceController.getInstance().updateBookName();
        int totalTime = ReaderPlayback.getInstance().getChapterTotalTime();
        if (totalTime > 0) {
            TtsPlaybackController.getInstance().setTotalCount(totalTime);
        }
        TtsPlaybackController.getInstance().refreshProgress(totalTime <= 0);
    }

    public final void requestTtsPlay() {
        // Without an attached view nothing starts. When a mobile-network reminder is due, the
        // start goes through ResumeCallback; otherwise the voice starts directly.
        if (menuView == null) {
            return;
        }
        if (NovelTtsUtils.shouldRemindMobileNetwork()) {
            ResumeCallback resumeCallback = new ResumeCallback(this);
            TtsDialogs.checkMobileNetworkAndRun(menuView.getActivity(),
                    resumeCallback);
        } else {
            VoiceController.getInstance().startVoice();
        }

    }

    public final Handler getHandler() {
        // Handler(Callback) binds to the Looper of the thread making the first call, so that first
        // call must happen on a thread with a Looper.
        if (handler == null) {
            handler = new Handler(new TtsMenuMessageHandler(this, null));
        }
        return handler;
    }
}
