/*
 * Handles the free-listening reward dialog. Selecting schedules TtsGuideTask after 300 ms and logs
 * the popup. Confirming, when audio is present, stores its mode and requests a TTS reward ad.
 * Closing runs a network check for the reward entry and logs the VIP popup click.
 */
package app.novel.tts.menu;

import app.reader.tts.TtsInfoCallback;
import app.reader.tts.TtsModeFlags;
import app.reader.tts.TtsVoiceCallback;
import app.reader.stat.TtsReportLogger;
import app.novel.core.reader.tts.voice.callback.ItemCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import ad.novel.cache.NovelAdRepository;
import app.common.util.CursorCloser;
import app.audio.entity.TtsAudioEntity;
import app.novel.shelf.ReaderMenuManager;

public class TtsFreeListener implements ItemCallback {
    public final TtsAudioEntity audio;

    public TtsFreeListener(TtsAudioEntity audio) {
        this.audio = audio;
    }

    @Override
    public void onSelected(Object sel) {
        CursorCloser.runDelayed(new TtsGuideTask(this), 300L);
        TtsReportLogger.getInstance().showTtsPopup();
    }

    @Override
    public void onToggle(boolean checked) {
    }

    @Override
    public void onConfirm() {
        if (audio != null) {
            // The mode goes into the static TtsModeFlags before the request, because the callbacks
            // passed to it are built with no arguments.
            TtsModeFlags.modeFlag = audio.mode;
            NovelAdRepository.INSTANCE.requestTtsRewardAd(new TtsVoiceCallback(), new TtsInfoCallback());
        }
        // The click is reported even when audio is null and no ad is requested.
        TtsReportLogger.getInstance().reportEvent("novel", "click", "afd", "1429", "tts_free", null, null, null);
    }

    @Override
    public void onClose() {
        if (audio != null) {
            ReaderMenuManager.getInstance(NovelRuntime.getAppContext()).checkNetwork("memberReaderTTSReward");
        }
        TtsReportLogger.getInstance().clickVipPopup();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void clear() {
    }
}
