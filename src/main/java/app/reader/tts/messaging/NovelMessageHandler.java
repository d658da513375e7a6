/*
 * Routes string-typed novel TTS messages to the playback singletons and returns a string reply.
 * handleMessage switches on the type: command messages act on VoiceController,
 * TtsPlaybackController, ReaderPlayback or the reader view and mostly echo the type back, query
 * messages answer with a boolean as text or an activity class name, and unknown types get null.
 * State lives in those singletons, so cases depend on values earlier messages stored there, such
 * as the previous/next flags or the pending float-menu index.
 */
package app.reader.tts.messaging;

import android.app.Activity;
import android.os.Bundle;

import reader.playback.ReaderPlayback;
import app.ui.toast.NoticeMaker;

import org.json.JSONObject;

import app.novel.base.runtime.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.module.novel.launch.LaunchState;
import app.module.novel.reader.media.tts.model.core.bridge.BookIdCodec;
import app.reader.voice.VoiceController;
import novel.reader.tts.playback.TtsPlaybackController;
import app.module.novel.reader.tts.voice.player.OpenPlayerCallback;
import app.module.novel.reader.tts.voice.player.VoiceEntityHolder;
import app.reader.stat.ReaderStat;
import app.reader.stat.TtsReportLogger;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import app.common.util.CursorCloser;

public class NovelMessageHandler {
    public static NovelMessageHandler instance;

    public static NovelMessageHandler getInstance() {
        if (instance == null) {
            synchronized (NovelMessageHandler.class) {
                if (instance == null) {
                    instance = new NovelMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A null type makes the string switch throw NullPointerException, so callers must always pass
     * a type; value may be null or malformed for most cases because parsing is wrapped or uses
     * parseBoolean.
     */
    public String handleMessage(String type, String value) {
        String selectedTone;
        // Read once up front and may be null, so every use below checks it first.
        ReaderView readerView = ReaderPlayback.getInstance().player;
        String selectedTone4 = "NOVEL_MSG_CLICK_MULTI_ROLES";
        String toneKey = "NOVEL_MSG_UPDATE_TONE_TEXT";
        switch (type) {
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                // When the player can open, a bundle holding the entity is dispatched with code
                // 1001 only if the entity is non-null, with LaunchState's request type and
                // callback assigned before that dispatch; otherwise playback is stopped, restarted
                // from value, and stopped again.
                if (VoiceEntityHolder.getInstance().canOpenPlayer(true)) {
                    VoiceEntityHolder holder = VoiceEntityHolder.getInstance();
                    if (holder.entity != null) {
                        LaunchState.requestType = 1;
                        LaunchState.callback = new OpenPlayerCallback(holder);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("entity", holder.entity);
                        BookIdCodec.dispatch(1001, bundle);
                    }
                } else {
                    VoiceController.getInstance().stopPlayback();
                    TtsPlaybackController.getInstance().startPlayback(value);
                    VoiceController.getInstance().stopPlayback();
                }
                // Runs on both branches, whether or not the player was opened.
                ReaderStat.getInstance().startTtsPage();
                selectedTone = "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";
                break;
            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                // Resets playbackStarted to false between the UI refresh and the service/progress
                // sync, then shows a failure toast.
                VoiceController.getInstance().refreshUi();
                VoiceController.getInstance().playbackStarted = false;
                VoiceController.getInstance().updateBookName();
                VoiceController.getInstance().startServiceIfEnabled();
                VoiceController.getInstance().syncProgress();
                NoticeMaker.make(NovelRuntime.getAppContext(), "内容获取失败").show(false);
                selectedTone = "NOVEL_MSG_LOAD_CHAPTER_FAIL";
                break;
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                TtsPlaybackController.getInstance().startPlayback(value);
                try {
                    // If value is not JSON a JSONException is thrown, and if it lacks a "context"
                    // object optJSONObject gives null and the next line throws; both are
                    // swallowed, leaving letterCount and the total unchanged while playback has
                    // already started above.
                    JSONObject ttsContext = new JSONObject(value).optJSONObject("context");
                    GuideTtsChecker.letterCount = ttsContext.optInt("letterCount");
                    int letterCount = TtsPlaybackController.getInstance().convertToParagraph(GuideTtsChecker.letterCount);
                    // Only a positive converted count replaces the total, so a context with
                    // letterCount missing or zero never sets it.
                    if (letterCount > 0) {
                        TtsPlaybackController.getInstance().setTotalCount(letterCount);
                    }
                } catch (Exception exception) {
                }
                // State is set to PAUSE_PLAYING now, while the PlaybackStateNotifier handed to
                // postDelayed with a 500 ms delay later sets the reader's play button to PLAYING.
                ReaderPlayback.getInstance().state = ReaderPlayback.PlayState.PAUSE_PLAYING;
                CursorCloser.postDelayed(new PlaybackStateNotifier(this), 500L);
                selectedTone = "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";
                break;
            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                selectedTone = String.valueOf(NovelAdUtils.isBookConfigEnabled(value));
                break;
            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try {
                    // parseBoolean never throws: only "true" in any letter case gives true, so
                    // "TRUE" enables and "yes" or null disables.
                    boolean isPlaying = Boolean.parseBoolean(value);
                    ReaderPlayback.getInstance().autoPlay = isPlaying;
                    boolean autoRefresh = ReaderPlayback.getInstance().autoRefresh;
                    // The new previous flag is paired with the stored next flag, so both always
                    // reach onStateChanged together.
                    TtsPlaybackController.getInstance().onStateChanged(isPlaying, autoRefresh);
                    if (readerView != null) {
                        readerView.setPreviousEnabled(isPlaying);
                    }
                } catch (Exception exception2) {
                }
                selectedTone = "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";
                break;
            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                selectedTone = "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";
                try {
                    // Mirror of the previous case: the new next flag is stored, then paired with
                    // the stored previous flag.
                    boolean autoRefresh2 = Boolean.parseBoolean(value);
                    ReaderPlayback.getInstance().autoRefresh = autoRefresh2;
                    boolean autoPlay = ReaderPlayback.getInstance().autoPlay;
                    TtsPlaybackController.getInstance().onStateChanged(autoPlay, autoRefresh2);
                    if (readerView != null) {
                        readerView.setNextEnabled(autoRefresh2);
                    }
                } catch (Exception exception3) {
                }
                break;
            case "NOVEL_MSG_TYPE_IS_PLAYING":
                selectedTone = Boolean.valueOf(ReaderPlayback.getInstance().isPlaying()).toString();
                break;
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                TtsPlaybackController controller = TtsPlaybackController.getInstance();
                // Progress is applied only while the user is seeking; a value like "abc" leaves -1
                // and is skipped, and so is a literal "-1".
                if (controller.userSeeking) {
                    int progress = -1;
                    try {
                        progress = Integer.parseInt(value);
                    } catch (Exception exception4) {
                    }
                    if (progress != -1) {
                        controller.setProgress(progress);
                    }
                }
                selectedTone = "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
                break;
            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                TtsPlaybackController.getInstance().setTotalCountText(value);
                selectedTone = "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";
                break;
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                TtsPlaybackController.getInstance().onJsonReceived(value);
                VoiceController.getInstance().stopPlayback();
                selectedTone = "NOVEL_MSG_VOICE_SETTINGS_CHANGE";
                break;
            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                try {
                    // Missing keys read as 0 via optInt. The controller's four fields change only
                    // when "top" is above 0: for example
                    // {"left":10,"top":20,"right":30,"bottom":40} sets retryCount 10, pendingIndex
                    // 20, lastError 30 and pendingCount 40.
                    JSONObject layout = new JSONObject(value);
                    int itemLayoutId = layout.optInt("left");
                    int leftId = layout.optInt("top");
                    int topId = layout.optInt("right");
                    int rightId = layout.optInt("bottom");
                    VoiceController controller2 = VoiceController.getInstance();
                    if (leftId > 0) {
                        controller2.retryCount = itemLayoutId;
                        controller2.pendingIndex = leftId;
                        controller2.lastError = topId;
                        controller2.pendingCount = rightId;
                    }
                    // Checks the stored index rather than this message's value, so a message with
                    // top 0 can still request play using an index kept from an earlier message.
                    if (controller2.pendingIndex > 0) {
                        TtsPlaybackController.getInstance().requestPlay(controller2.pendingIndex, controller2.activity);
                    }
                } catch (Exception exception5) {
                    exception5.printStackTrace();
                }
                selectedTone = "NOVEL_MSG_SHOW_TING_FLOAT_MENU";
                break;
            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                VoiceController.getInstance().stopService();
                selectedTone = "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";
                break;
            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                NovelShelfUtil.openTtsPlayer();
                selectedTone = "NOVEL_MSG_SHOW_CHARGE_MENU";
                break;
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (readerView != null) {
                    readerView.setTimbreText(value);
                }
                selectedTone = toneKey;
                break;
            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                VoiceController.getInstance().startOldVoice();
                selectedTone = "NOVEL_MSG_START_TO_OPEN_PLAYER";
                break;
            case "NOVEL_MSG_IS_OPEN":
                selectedTone = String.valueOf(VoiceController.getInstance().isVoiceEnabled());
                break;
            case "NOVEL_MSG_IS_VOICE_PLAYING":
                selectedTone = String.valueOf(BookIdCodec.isAvailable());
                break;
            case "NOVEL_MSG_DISSMIS_HOVER":
                VoiceController.getInstance().startServiceIfEnabled();
                selectedTone = "NOVEL_MSG_DISSMIS_HOVER";
                break;
            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                TtsReportLogger.getInstance().reportRoleSwitch(value);
                ReaderStat.getInstance().changeTone();
                selectedTone = selectedTone4;
                break;
            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try {
                    JSONObject toneObject = new JSONObject(value);
                    // optString yields an empty string for a missing key, so the tone key is built
                    // even from a partial object; only invalid JSON skips both the event log and
                    // the tone change.
                    String selectedYyyId = toneObject.optString("quality");
                    String selectedToneId = toneObject.optString("choose");
                    NovelShelfUtil.logEvent("753", "click", "reader_setting", TtsReportLogger.getInstance().getToneKey(selectedYyyId, selectedToneId), "novel", null, null);
                    ReaderStat.getInstance().changeTone();
                } catch (Exception exception6) {
                }
                selectedTone = "NOVEL_MSG_SELECTED_MULTI_ROLES";
                break;
            case "NOVEL_MSG_SELECTED_SPEED":
                // Acknowledged by echoing the type, with no other effect.
                selectedTone = "NOVEL_MSG_SELECTED_SPEED";
                break;
            case "NOVEL_MSG_EXIT_VOICE":
                VoiceController.getInstance().playbackStarted = false;
                VoiceController.getInstance().startServiceIfEnabled();
                selectedTone = "NOVEL_MSG_EXIT_VOICE";
                break;
            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                Activity topActivity = ActivityHolder.getTopActivity();
                // Falls back to the type string when no top activity is held.
                selectedTone = topActivity != null ? topActivity.getClass().getName() : "NOVEL_MSG_GET_TOP_ACTIVITY";
                break;
            case "NOVEL_MSG_IS_IN_BACK":
                // Answers with the controller's muted flag as "true" or "false".
                selectedTone = String.valueOf(VoiceController.getInstance().muted);
                break;
            default:
                // Unknown types yield null, which lets callers tell an unhandled message from an
                // echoed one.
                selectedTone = null;
                break;
        }
        return selectedTone;
    }
}
