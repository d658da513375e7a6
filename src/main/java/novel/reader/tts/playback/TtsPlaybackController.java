/*
 * Singleton that drives the TTS reader's seek bar and playback controls. Progress is kept in
 * progressIndex against totalCount, and both are scaled by 1000 before being formatted as times.
 * Seek bar callbacks feed setProgress, either directly or through SeekTask on a background thread.
 * A finished drag builds a seek request and schedules RefreshTask. Play, pause, stop and skip
 * commands write ReaderPlayback's shared state and forward to PlaybackController or
 * SynthesizerMessenger, while JSON payloads go to background tasks. The static seekPending and
 * pendingSeekRequest are set by requestPlay, and resume clears seekPending.
 */
package novel.reader.tts.playback;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchbox.novel.reader.tts.processor.NetworkProcessor;

import app.base.util.log.Logger;
import app.novel.delegate.BridgeDelegate;
import app.player.control.PlaybackController;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.main.novel.event.BusProvider;
import novel.ad.util.NovelAdUtils;
import app.novel.discovery.ui.NovelLog;
import app.ui.toolbar2.AbstractToolbarHost;
import app.media.ui.ScreenUtils;
import app.core.novel.reader.page.view.audio.time.util.BookIdCodec;
import app.reader.voice.AudioState;
import app.reader.voice.VoiceController;
import app.reader.tts.messaging.GuideTtsChecker;
import app.reader.tts.messaging.SynthesizerMessenger;
import app.reader.stat.TtsReportLogger;
import app.novel.core.reader.tts.voice.callback.ReaderCallback;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import app.novel.tts.pay.NovelShelfUtil;
import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;
import app.common.util.CursorCloser;
import lib.stats.tracker.click.ClickTracker;

public class TtsPlaybackController implements SeekBar.OnSeekBarChangeListener, ReaderCallback {

    /**
     * Set by getInstance on its first call.
     */
    public static TtsPlaybackController instance;
    /**
     * Paragraph requested through requestPlay; it stays -1 until that is called.
     */
    public static int pendingSeekRequest = -1;
    /**
     * While true, onActivityResumed skips its book-type and playability checks.
     */
    public static boolean seekPending;
    /**
     * Last value pushed to the view; setProgress redraws only when this changes.
     */
    public int progressIndex = 0;
    public int totalCount = 0;
    /**
     * False while a finger is on the seek bar, and true again once the drag ends.
     */
    public boolean userSeeking = true;
    /**
     * StartPlaybackTask clears this to null. GuideTtsChecker tests it to choose seek and
     * end-of-track behaviour.
     */
    public String novelId = null;
    public boolean ttsReady = false;
    public String idKey = "id";
    public String categoryKey = "category";
    public String category = "novel";
    public boolean autoPlay = false;
    public NetworkProcessor networkProcessor;
    public int paragraphIndex;
    /**
     * Time of the last accepted previous/next skip, used to drop repeats within one second.
     */
    public long lastSkipTime;

    /**
     * Registers a ReaderListener on the bus for AbstractToolbarHost, then creates and initializes
     * the network processor with the app context.
     */
    public TtsPlaybackController() {
        ReaderListener readerListener = new ReaderListener(this);
        BusProvider.handler.getBus().requestBus(this, AbstractToolbarHost.class, 1, new BridgeDelegate(readerListener));
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor(NovelRuntime.getAppContext());
        }
        networkProcessor.init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled; changes made by code are ignored.
        if (!fromUser) {
            return;
        }
        // The value is applied later on a background thread, but the tip shows at once. For
        // example, progress 30 of 120 displays formatSeconds(30000) and formatSeconds(120000)
        // joined by "/".
        NovelShelfUtil.runAsync(new SeekTask(this, progress));
        ReaderView reader = ReaderPlayback.getInstance().player;
        if (reader != null) {
            reader.showSeekTip(progress, totalCount, Logger.joinTimes(BookIdCodec.formatSeconds(progress * 1000), "/", BookIdCodec.formatSeconds(totalCount * 1000)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ClickTracker.track(seekBar);
        JSONObject jsonObject;
        int progress = seekBar.getProgress();
        // Values above 20 are pulled back by 3, so 50 becomes 47, while 20 or less is kept as is.
        if (progress > 20) {
            progress -= 3;
        }
        int adjusted = progress;
        setProgress(adjusted);
        // The seek request uses five times the bar value, so 47 becomes 235; convertToParagraph
        // reverses this.
        int letterProgress = adjusted * 5;
        // When the guide check fails, the request targets that offset in paragraph 0. Otherwise
        // VoiceController maps the offset to a paragraph and word index, and an offset of zero or
        // less goes to the very start.
        if (!GuideTtsChecker.checkGuideTtsId(novelId)) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", novelId);
                jsonObject.put("category", category);
                jsonObject.put("totalCount", String.valueOf(letterProgress));
                jsonObject.put("paragraph", "0");
                jsonObject.put("wordIndex", String.valueOf(letterProgress));
                jsonObject.put("seekReason", "seekToAssignedClause");
            } catch (JSONException e) {
            }
        } else {
            NovelLog.logInfo("devuser", "letterProgress:" + letterProgress);
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", novelId);
                jsonObject.put("category", category);
                if (letterProgress <= 0) {
                    jsonObject.put("totalCount", "0");
                    jsonObject.put("paragraph", "0");
                    jsonObject.put("wordIndex", "0");
                } else {
                    // A result missing index or wordindex throws JSONException, which is swallowed
                    // and leaves the request incomplete.
                    JSONObject resultObject = new JSONObject(VoiceController.getInstance().getProgressInfo(letterProgress).toString());
                    int paragraphIndex = resultObject.getInt("index");
                    int wordIndex = resultObject.getInt("wordindex");
                    jsonObject.put("totalCount", String.valueOf(letterProgress));
                    jsonObject.put("paragraph", String.valueOf(paragraphIndex));
                    jsonObject.put("wordIndex", String.valueOf(wordIndex));
                }
                jsonObject.put("seekReason", "seekToAssignedClause");
            } catch (JSONException e) {
            }
        }
        userSeeking = true;
        ReaderView reader = ReaderPlayback.getInstance().player;
        // When voice is not available, the shared state is forced to PLAYING and the button is
        // updated to match.
        if (!VoiceController.getInstance().isVoiceAvailable()) {
            PlayState state = ReaderPlayback.getInstance().state = PlayState.PLAYING;
            if (reader != null) {
                reader.updatePlayButton(state);
            }
        }
        if (reader != null) {
            reader.hideSeekTip();
        }
        // After 500 ms, RefreshTask moves the voice controller to its position.
        CursorCloser.postDelayed(new RefreshTask(this), 500L);
        TtsReportLogger.getInstance().clickProgressBar();
    }

    /**
     * Writes PAUSE to the shared state before notifying PlaybackController; stop and play follow
     * the same order with their own callbacks.
     */
    @Override
    public void pause() {
        ReaderPlayback.getInstance().state = PlayState.PAUSE;
        PlaybackController.getInstance().onBufferEnd();
    }

    @Override
    public void resume() {
        // Clears a seek requested through requestPlay, even when the book is finished and nothing
        // else happens.
        seekPending = false;
        if (ReaderPlayback.getInstance().isBookFinished()) {
            return;
        }
        // AudioState is reset only when NovelAdUtils reports the reader active.
        if (NovelAdUtils.isFBReaderActive()) {
            AudioState.reset();
        }
    }

    @Override
    public void playPrevious() {
        // Clicks within one second of the last accepted skip are dropped. playNext shares
        // lastSkipTime, so a next right after a previous is dropped too.
        if (System.currentTimeMillis() - lastSkipTime > 1000L) {
            lastSkipTime = System.currentTimeMillis();
            SynthesizerMessenger.getInstance().sendMessage("READER_MSG_PLAY_PREVIOUS", null);
        }
    }

    @Override
    public void playNext() {
        if (System.currentTimeMillis() - lastSkipTime > 1000L) {
            lastSkipTime = System.currentTimeMillis();
            SynthesizerMessenger.getInstance().sendMessage("READER_MSG_PLAY_NEXT", null);
        }
    }

    @Override
    public void stop() {
        ReaderPlayback.getInstance().state = PlayState.STOP;
        PlaybackController.getInstance().onVolumeChange();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AudioState.clearCache();
        // Nothing happens unless playback has started.
        if (VoiceController.getInstance().playbackStarted) {
            boolean active = true;
            // Without a pending seek, the book must be of type 4 and AudioState must report
            // playable; a pending seek skips both checks.
            if (!seekPending) {
                BookInfo bookInfo = ReaderPlayback.getInstance().getBookInfo();
                if (bookInfo == null || bookInfo.type != 4) {
                    active = false;
                }
                if (!active || !AudioState.isPlayable()) {
                    return;
                }
            }
            if (ttsReady) {
                NovelRuntime.getAppContext();
                ScreenUtils.dpToPx(20.0F);
                BookInfo bookInfo = ReaderPlayback.getInstance().getBookInfo();
                if (bookInfo != null) {
                    int type = bookInfo.type;
                }
            }
        }
    }

    @Override
    public void setTotalCount(int total) {
        // -1 means no count and leaves the stored total and the view untouched.
        if (total == -1) {
            return;
        }
        ReaderView reader = ReaderPlayback.getInstance().player;
        this.totalCount = total;
        if (reader != null) {
            reader.setMaxProgress(total);
            reader.setTotalTime(BookIdCodec.formatSeconds(total * 1000));
        }
    }

    @Override
    public void play() {
        ReaderPlayback.getInstance().state = PlayState.PLAYING;
        PlaybackController.getInstance().onError();
    }

    @Override
    public void setProgress(int progress) {
        ReaderView reader = ReaderPlayback.getInstance().player;
        int adjusted = progress;
        // Progress is clamped to totalCount, so 150 with a total of 120 becomes 120.
        if (adjusted > this.totalCount) {
            adjusted = this.totalCount;
        }
        // Repeating the current value is a no-op, so the view and button are not touched again.
        if (progressIndex != adjusted) {
            progressIndex = adjusted;
            if (reader != null) {
                reader.setPlayProgress(adjusted);
                reader.setCurrentTime(BookIdCodec.formatSeconds(adjusted * 1000));
            }
            // When the guide check fails and progress has reached the total, the button shows
            // PAUSE.
            if (!GuideTtsChecker.checkGuideTtsId(novelId) && adjusted >= this.totalCount && reader != null) {
                reader.updatePlayButton(PlayState.PAUSE);
            }
        }
    }

    @Override
    public void setTotalCountText(String total) {
        int parsed;
        try {
            // Null or non-numeric text throws here. It is treated as -1 and ignored, like an
            // explicit -1.
            parsed = Integer.parseInt(total);
        } catch (Exception ignored) {
            parsed = -1;
        }
        if (parsed == -1) {
            return;
        }
        ReaderView reader = ReaderPlayback.getInstance().player;
        this.totalCount = parsed;
        if (reader != null) {
            reader.setMaxProgress(parsed);
            reader.setTotalTime(BookIdCodec.formatSeconds(parsed * 1000));
        }
    }

    /**
     * Redraws the stored progress clamped to totalCount. With reset true, it also redraws the
     * maximum and the total time.
     */
    @Override
    public void refreshProgress(boolean reset) {
        ReaderView reader = ReaderPlayback.getInstance().player;
        int progress = progressIndex;
        if (progress > totalCount) {
            progress = totalCount;
        }
        // The clamp changes only what is drawn, so progressIndex itself is not modified.
        if (reader == null) {
            return;
        }
        reader.setPlayProgress(progress);
        reader.setCurrentTime(BookIdCodec.formatSeconds(progress * 1000));
        if (reset) {
            reader.setMaxProgress(totalCount);
            reader.setTotalTime(BookIdCodec.formatSeconds(totalCount * 1000));
        }
    }

    /**
     * Double-checked creation under the class lock. The first call constructs the controller,
     * which registers it on the bus.
     */
    public static TtsPlaybackController getInstance() {
        if (instance == null) {
            synchronized (TtsPlaybackController.class) {
                if (instance == null) {
                    instance = new TtsPlaybackController();
                }
            }
        }
        return instance;
    }

    /**
     * Integer division rounds down, so 237 gives 47.
     */
    public int convertToParagraph(int letterProgress) {
        return letterProgress / 5;
    }

    @Override
    public void onAttach(Context context) {
        AudioState.clearCache();
    }

    /**
     * Hands the payload to JsonUpdateTask on a background thread; startPlayback does the same with
     * StartPlaybackTask.
     */
    @Override
    public void onJsonReceived(String json) {
        NovelShelfUtil.runAsync(new JsonUpdateTask(this, json));
    }

    @Override
    public void startPlayback(String json) {
        NovelShelfUtil.runAsync(new StartPlaybackTask(this, json));
    }

    /**
     * org.json's put removes the key for a null value, so with novelId null the object holds only
     * the category.
     */
    public void reportReadingState() {
        JSONObject object = new JSONObject();
        try {
            object.put(idKey, novelId);
            object.put(categoryKey, category);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Books of type 4 are ignored. For any other book, the paragraph is stored in
     * pendingSeekRequest, seekPending is set and AudioState is reset.
     */
    public void requestPlay(int paragraph, Activity activity) {
        BookInfo bookInfo = ReaderPlayback.getInstance().getBookInfo();
        boolean pdf = bookInfo != null && bookInfo.type == 4;
        if (pdf) {
            return;
        }
        pendingSeekRequest = paragraph;
        seekPending = true;
        AudioState.reset();
    }

    /**
     * Writes the static flag, so the value is shared by every instance.
     */
    public void setSeekPending(boolean value) {
        seekPending = value;
    }

    /**
     * The remaining player callbacks do nothing.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStateChanged(boolean playing, boolean buffering) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onReady() {
    }
}
