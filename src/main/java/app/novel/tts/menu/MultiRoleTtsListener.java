package app.novel.tts.menu;

import app.novel.discovery.ui.NovelLog;
import app.reader.voice.VoiceController;
import app.reader.tts.messaging.SynthesizerMessenger;
import app.reader.tts.TtsPageCallback;
import app.reader.tts.TtsRunFlags;
import app.reader.tts.TtsStateCallback;
import app.reader.stat.TtsReportLogger;
import app.novel.core.reader.tts.voice.callback.ItemCallback;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.reader.NovelUtility;
import ad.novel.cache.NovelAdRepository;
import app.common.util.CursorCloser;
import sdk.box.novel.business.audio.model.entity.NovelAudioEntity;
import reader.playback.ReaderPlayback;
import app.novel.shelf.ReaderMenuManager;

/**
 * Dialog callbacks for the multi-role TTS offer. suppressDismiss starts true, so the first dismiss
 * is swallowed instead of pausing playback.
 */
public class MultiRoleTtsListener implements ItemCallback {
    public NovelAudioEntity playerInfo;

    public Boolean userChoice;

    public boolean suppressDismiss;

    public MultiRoleTtsListener(NovelAudioEntity info) {
        this.playerInfo = info;
        suppressDismiss = true;
    }

    /**
     * Sets the flag and returns the same value, so callers can use it inline.
     */
    public static boolean setSuppressDismiss(MultiRoleTtsListener listener, boolean value) {
        listener.suppressDismiss = value;
        return value;
    }

    @Override
    public void onConfirm() {
        if (NovelUtility.progressListener != null) {
            NovelUtility.progressListener.onProgressChanged(4, 0);
        }
        // Without player info, only the progress notice and the report run.
        if (playerInfo != null) {
            TtsRunFlags.runFlag = playerInfo.runFlag;
            NovelAdRepository.INSTANCE.requestMultiRolesRewardAd(new TtsPageCallback(), new TtsStateCallback());
        }
        TtsReportLogger.getInstance().reportEvent("novel", "click", "afd", "1429", "tts_multi", null, null, null);
    }

    @Override
    public void onSelected(Object sel) {
        // sel must be an Integer. A value of 1 sets userChoice true and 2 sets it false; any other
        // value leaves it unchanged, possibly null.
        NovelUtility.roleChoice = (Integer) sel;
        if (NovelUtility.roleChoice == 1) {
            userChoice = true;
        } else if (NovelUtility.roleChoice == 2) {
            userChoice = false;
        }
        // Re-arms suppression, so the next dismiss does not pause playback.
        suppressDismiss = true;
        CursorCloser.runDelayed(new TrailTipRunnable(this), 1500L);
        TtsReportLogger.getInstance().showTtsPopup();
    }

    @Override
    public void onToggle(boolean checked) {
    }

    @Override
    public void onClose() {
        if (NovelUtility.progressListener != null) {
            NovelUtility.progressListener.onProgressChanged(5, 0);
        }
        if (playerInfo != null) {
            ReaderMenuManager.getInstance(NovelRuntime.getAppContext()).checkNetwork("memberReaderTTS");
        }
        TtsReportLogger.getInstance().clickVipPopup();
    }

    @Override
    public void onDismiss() {
        // One-shot flag: a suppressed dismiss clears it, so only the dismiss after that pauses and
        // stores playback.
        if (suppressDismiss) {
            suppressDismiss = false;
        } else {
            VoiceController.getInstance().pauseAndStore();
        }
    }

    @Override
    public void clear() {
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(ReaderPlayback.PlayState.REFRESHING);
        }
        // The listener is notified once, then dropped, and roleChoice is reset to -1. Without a
        // listener, the close is sent to the synthesizer as a message instead.
        if (NovelUtility.progressListener != null) {
            NovelUtility.progressListener.onProgressChanged(3, 0);
            NovelUtility.progressListener = null;
            NovelUtility.roleChoice = -1;
        } else {
            NovelLog.logDebug("on tts dialog close, but callback is null");
            SynthesizerMessenger.getInstance().sendMessage("READER_MEG_MULTI_ROLES_TTS_DIALOG_CLOSE", null);
        }
    }
}
