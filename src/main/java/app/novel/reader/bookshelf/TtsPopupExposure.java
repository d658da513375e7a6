/*
 * Logs exposure when the TTS reward popup is shown. Each call sends one show event for "tts_popup"
 * and one ad statistic tagged "tts_free". The activity and audio entity given to the constructor
 * are kept as public fields.
 */
package app.novel.reader.bookshelf;

import android.app.Activity;

import app.audio.entity.TtsAudioEntity;

import java.lang.ref.WeakReference;

import app.novel.tts.pay.NovelShelfUtil;
import app.reader.tts.dialog.TtsJiliDialog2;

public class TtsPopupExposure implements TtsJiliDialog2.TtsJiliListener {

    /**
     * Held weakly, so this listener does not keep the activity from being garbage-collected.
     */
    public WeakReference<Activity> activityRef;
    public TtsAudioEntity ttsData;

    /**
     * 弹窗曝光时上报统计
     */
    @Override
    public void onPopupShown() {
        NovelShelfUtil.logEvent1022("novel", "show", "tts_popup", null, null, null, null, null);
        // Sent right after the popup event on every call; nothing here guards against repeated
        // exposures.
        NovelShelfUtil.logAdStat("novel", "show", "afd", "1429", "tts_free", null, "encourage", "");
    }

    public TtsPopupExposure(Activity activity, TtsAudioEntity ttsAudioEntity) {
        this.activityRef = new WeakReference<>(activity);
        this.ttsData = ttsAudioEntity;
    }
}
