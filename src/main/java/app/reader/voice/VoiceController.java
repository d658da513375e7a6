/*
 * Coordinates read aloud for the reader as a lazily created singleton that registers a plugin
 * listener with LifecycleDispatcher and forwards lifecycle events to TtsPlaybackController. It
 * drives the synthesizer by posting typed messages, some with JSON payloads, through
 * SynthesizerMessenger, and it reads answers back through ConfigStore keys. The book and chapter
 * being played are read from ReaderPlayback rather than kept here. A one-shot snapshot taken by
 * saveState lets resumeVoice restore them. Stopping, pausing, chapter moves and UI refreshes are
 * handed to small Runnable tasks run through NovelShelfUtil.runAsync.
 */
package app.reader.voice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ui.toast.NoticeMaker;
import app.audio.entity.TtsAudioEntity;
import reader.manager.BookInfo;
import reader.manager.ChapterStyle;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

import org.json.JSONObject;

import app.novel.cache.ChapterCache;
import app.novel.discovery.ui.NovelLog;
import app.novel.tts.pay.NovelShelfUtil;
import app.player.base.VideoPlayerApi;
import app.reader.data.LifecycleDispatcher;
import app.reader.tts.messaging.ConfigStore;
import app.reader.tts.messaging.SynthesizerMessenger;
import novel.ad.util.NovelAdUtils;
import novel.reader.tts.playback.TtsPlaybackController;
import app.novel.core.reader.tts.voice.callback.ReaderCallback;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import app.novel.core.reader.tts.voice.callback.plugin.ReaderPluginImpl;
import app.novel.core.reader.tts.voice.record.BookRecordManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class VoiceController implements ReaderCallback {

    /**
     * Set by getInstance on first use and returned on every later call.
     */
    public static VoiceController instance;

    public Activity activity;
    public ReaderPluginImpl listener;
    /**
     * Read by isVoiceEnabled, where the NovelRuntime debug flag can also turn the voice path on.
     */
    public boolean enabled = true;
    public boolean inForeground = false;
    public boolean autoPlay = false;
    public boolean playbackStarted = false;
    public boolean muted = false;
    /**
     * Snapshot fields filled by saveState. bookId holds the chapter cid, savedPosition the chapter
     * index, and voiceName the value of getSizeOfTextBefore. resumeVoice writes them back into
     * BookInfo as chapterId, position and voiceRole.
     */
    public String bookId;
    public int savedPosition;
    public String voiceName;
    /**
     * Guards the snapshot. saveState fills it only while this flag is false, and resumeVoice and
     * onPayFinished clear it. A second saveState before a resume therefore keeps the first
     * position.
     */
    public boolean stateSaved;
    public int lastError;
    public int pendingCount;
    public int pendingIndex;
    public int retryCount;

    /**
     * Each constructed controller adds its own plugin listener to LifecycleDispatcher; getInstance
     * keeps that to one.
     */
    public VoiceController() {
        if (listener == null) {
            listener = new ReaderPluginImpl();
        }
        LifecycleDispatcher.getInstance().listeners.add(listener);
        enabled = true;
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent first callers build only
     * one controller.
     */
    public static VoiceController getInstance() {
        if (instance == null) {
            synchronized (VoiceController.class) {
                if (instance == null) {
                    instance = new VoiceController();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions from the playback controller are logged rather than propagated, here and in
     * onActivityStart and onContextStop.
     */
    public void initService(Context context) {
        try {
            TtsPlaybackController.getInstance().onAttach(context);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void onActivityStart(Activity act) {
        try {
            TtsPlaybackController.getInstance().onReady();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * While the reader activity is still active, nothing is reset. Otherwise the foreground flag,
     * the activity reference and any pending seek are cleared.
     */
    public void onActivityDestroyed() {
        if (!NovelAdUtils.isFBReaderActive()) {
            inForeground = false;
            activity = null;
            TtsPlaybackController.getInstance().setSeekPending(false);
        }
    }

    public void onPlayerReady() {
        // no-op
    }

    public void saveState() {
        if (!stateSaved) {
            stateSaved = true;
            voiceName = ReaderPlayback.getInstance().getSizeOfTextBefore();
            savedPosition = ReaderPlayback.getInstance().getChapterIndex();
            bookId = ReaderPlayback.getInstance().getChapterCid();
        }
    }

    public void resumeVoice() {
        if (!stateSaved) {
            return;
        }
        // The flag is cleared first, so a repeated call does nothing until saveState runs again.
        stateSaved = false;
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        if (bookInfo != null) {
            refreshUi();
            // Negative positions and empty strings are not written back, so BookInfo keeps its own
            // values. For example, savedPosition -1 leaves position unchanged while a non-empty
            // cid still replaces chapterId.
            if (savedPosition >= 0) {
                bookInfo.position = savedPosition;
            }
            if (!TextUtils.isEmpty(voiceName)) {
                bookInfo.voiceRole = voiceName;
            }
            if (!TextUtils.isEmpty(bookId)) {
                bookInfo.chapterId = bookId;
            }
            String json = bookInfo.toJsonObject().toString();
            SynthesizerMessenger.getInstance().sendMessage(
                    "READER_MSG_TYPE_START_VOICE", json);
        }
    }

    /**
     * The chapters bought from the read-aloud pay view are paid: the snapshot its buy button took
     * is dropped, as reading starts again at the bought chapter.
     */
    public void onPayFinished() {
        stateSaved = false;
    }

    /**
     * Sends the whole BookInfo as JSON to start synthesis, then flags playback as started and
     * shows the refreshing state, which startPlaying later replaces with the playing state.
     */
    public void startVoice() {
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        if (bookInfo != null) {
            String json = bookInfo.toJsonObject().toString();
            SynthesizerMessenger.getInstance().sendMessage(
                    "READER_MSG_TYPE_START_VOICE", json);
            playbackStarted = true;
            setStateRefreshing();
        }
    }

    /**
     * Snapshots the position and marks playback paused before the synthesizer speaks the message,
     * so resumeVoice can return to the book. If a put fails, the partly filled payload is still
     * sent.
     */
    public void playMessage(String id, String message) {
        getInstance().saveState();
        ReaderPlayback.getInstance().state = PlayState.PAUSE_PLAYING;
        JSONObject payload = new JSONObject();
        try {
            payload.put("id", id);
            payload.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SynthesizerMessenger.getInstance().sendMessage(
                "READER_MSG_PLAY_MESSAGE", payload.toString());
    }

    /**
     * The target is the current index minus one (index 5 checks 4). When checkNetwork refuses, it
     * has already shown a notice and paused, and no chapter move is queued.
     */
    public void playPreviousChapter() {
        if (!checkNetwork(ReaderPlayback.getInstance().getChapterIndex() - 1)) {
            return;
        }
        NovelShelfUtil.runAsync(new ApiCallback(this));
    }

    public void playNextChapter() {
        if (!checkNetwork(ReaderPlayback.getInstance().getChapterIndex() + 1)) {
            return;
        }
        NovelShelfUtil.runAsync(new DotExtras(this));
    }

    public boolean isVoiceAvailable() {
        return ReaderPlayback.getInstance().isPlaying();
    }

    public void releaseAudio() {
        NovelShelfUtil.runAsync(new StopVoiceTask(this));
    }

    /**
     * The store message is sent on the calling thread before the pause task is queued.
     */
    public void pauseAndStore() {
        storePosition();
        NovelShelfUtil.runAsync(new PauseAndStoreTask(this));
    }

    public void stopPlayback() {
        NovelShelfUtil.runAsync(new StopPlaybackTask(this));
    }

    public void stopService() {
        TtsPlaybackController.getInstance().stop();
    }

    public boolean isVoiceEnabled() {
        return enabled || NovelRuntime.debugEnabled;
    }

    /**
     * Returns null when the config value is absent or is not a ChapterStyle.
     */
    public ChapterStyle getPayPreviewChapter() {
        Object chapter = ConfigStore.getInstance().getConfig(
                "READER_GET_MSG_PAY_PREVIEW_CHAPTER", null);
        return chapter instanceof ChapterStyle ? (ChapterStyle) chapter : null;
    }

    /**
     * Fills the reader view with the chapter name (if non-empty), the bookshelf state and the
     * playing button. It then records playback as started on the singleton and reports the book
     * type. The state changes happen even when the view is null.
     */
    public void startPlaying(ReaderView readerView) {
        if (readerView != null) {
            String chapterName = ReaderPlayback.getInstance().getChapterName();
            if (!TextUtils.isEmpty(chapterName)) {
                readerView.setChapterName(chapterName);
            }
            readerView.setBookshelfState(
                    BookRecordManager.getInstance().hasRecord(
                            ReaderPlayback.getInstance().bookInfo));
            readerView.updatePlayButton(PlayState.PLAYING);
        }
        getInstance().playbackStarted = true;
        ReaderPlayback.getInstance().state = PlayState.PLAYING;
        reportBookType(readerView);
    }

    public Object getProgressInfo(int arg) {
        return ConfigStore.getInstance().getConfig(
                "READER_GET_LETTER_PROGRESS_INFO",
                String.valueOf(arg));
    }

    /**
     * Only a positive total is pushed to the playback controller, so 0 or a negative value leaves
     * the previous total in place.
     */
    public void syncProgress() {
        if (ReaderPlayback.getInstance().player != null) {
            int total = ReaderPlayback.getInstance().getChapterTotalTime();
            if (total > 0) {
                TtsPlaybackController.getInstance().setTotalCount(total);
            }
        }
    }

    public void startOldVoice() {
        SynthesizerMessenger.getInstance().sendMessage(
                "READER_MSG_START_OLD_VOICE", null);
    }

    /**
     * A repaint is requested only when the played book is the open one and the spoken word is on
     * the current page.
     */
    public void resetAndRepaint() {
        if (ReaderPlayback.getInstance().isSameBook() && ReaderPlayback.getInstance().isWordInPage()) {
            SynthesizerMessenger.getInstance().sendMessage(
                    "READER_MSG_RESET_AND_REPAINT", null);
        }
    }

    /**
     * The fetched BookInfo is stored into the field before recording and starting, because
     * startVoice reads the field.
     */
    public void openBookAndStart() {
        BookInfo bookInfo = ReaderPlayback.getInstance().getBookInfo();
        if (bookInfo != null) {
            ReaderPlayback.getInstance().bookInfo = bookInfo;
            BookRecordManager.getInstance().recordOpenedBook(bookInfo);
            startVoice();
        }
    }

    public void startServiceIfEnabled() {
        if (isVoiceEnabled()) {
            TtsPlaybackController.getInstance().onReset();
        }
    }

    /**
     * Only a Boolean true counts; null or any other type gives false.
     */
    public boolean hasNextData(int arg) {
        Object result = ConfigStore.getInstance().getConfig(
                "READER_GET_HAS_NEXT_DATA",
                String.valueOf(arg));
        return result instanceof Boolean && (Boolean) result;
    }

    public void updateNotification() {
        NovelShelfUtil.runAsync(new CacheHolder(this));
    }

    public void updateBookName() {
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            String name = ReaderPlayback.getInstance().getChapterName();
            if (!TextUtils.isEmpty(name)) {
                view.setChapterName(name);
            }
        }
    }

    public void resumeTask() {
        NovelShelfUtil.runAsync(new ResumePlayTask(this));
    }

    public void onContextStop(Context context) {
        try {
            TtsPlaybackController.getInstance().onPaused();
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    public void storePosition() {
        SynthesizerMessenger.getInstance().sendMessage(
                "READER_MSG_STORE_POSITION", null);
    }

    public void hideMenuAndRefresh() {
        SynthesizerMessenger.getInstance().sendMessage(
                "READER_MSG_HIDE_MAIN_MENU_VIEW", null);
        startServiceIfEnabled();
    }

    public void gotoPosition() {
        if (ReaderPlayback.getInstance().isSameBook()) {
            SynthesizerMessenger.getInstance().sendMessage(
                    "READER_MSG_GOTO_POSITION", null);
        }
    }

    public void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public void refreshUi() {
        NovelShelfUtil.runAsync(new VoiceItem(this));
    }

    /**
     * The assignment inside the call both stores REFRESHING in ReaderPlayback and passes it to the
     * view. With no view attached, the state is left unchanged.
     */
    public void setStateRefreshing() {
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(ReaderPlayback.getInstance().state = PlayState.REFRESHING);
        }
    }

    /**
     * bookType is 0 when the chapter's book config is enabled, otherwise 1 when ChapterCache holds
     * the chapter, otherwise -1. For example, a cached chapter with the config off gives 1. An
     * empty chapter id skips the update.
     */
    public void reportBookType(ReaderView readerView) {
        if (readerView != null) {
            int bookType = -1;
            String chapterId = ReaderPlayback.getInstance().getChapterCid();
            if (TextUtils.isEmpty(chapterId)) {
                return;
            }
            boolean withAd = NovelAdUtils.isBookConfigEnabled(chapterId);
            TtsAudioEntity item = ChapterCache.find(chapterId);
            if (withAd) {
                bookType = 0;
            } else if (item != null) {
                bookType = 1;
            }
            readerView.updateVipStatus(bookType, ReaderPlayback.getInstance().isPlayerReady());
        }
    }

    /**
     * Static setter used by StopVoiceTask; it returns the value it set.
     */
    public static boolean setInForeground(VoiceController controller, boolean value) {
        controller.inForeground = value;
        return value;
    }

    /**
     * Returns false, after a notice and pauseAndStore, only when the device is offline and
     * ConfigStore reports no next data for arg. A network connection, or local data for the
     * target, lets the caller continue.
     */
    public final boolean checkNetwork(int arg) {
        if (!VideoPlayerApi.PlayerHelper.isNetworkConnected(NovelRuntime.getAppContext())
                && !getInstance().hasNextData(arg)) {
            NoticeMaker.create(NovelRuntime.getAppContext(),
                    "\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e")
                    .show(false);
            getInstance().pauseAndStore();
            return false;
        }
        return true;
    }
}
