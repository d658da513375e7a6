/*
 * Handles the two buttons of the TTS reward dialog. Each button notifies the shared progress
 * listener with its own code (4 for confirm, 5 for cancel), finishes the host activity, acts
 * further only when audio info is present, and logs a click. Confirm stores the speaker type and
 * requests a multi-role reward ad; cancel runs a network check.
 */
package app.novel.reader.bookshelf;

import android.app.Activity;

import app.novel.model.NovelAudioEntity;
import app.novel.shelf.ReaderMenuManager;

import app.reader.tts.dialog.TtsJiliDialog;
import app.novel.shelf.dialog.TtsStateHolder;
import app.novel.shelf.dialog.ReaderResultCallback;
import app.novel.shelf.dialog.UnitCallbackMarker;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.NovelUtility;
import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.core.api.ProgressListener;
import ad.novel.cache.NovelAdRepository;

/**
 * TTS 弹窗的两个按钮回调：onTtsConfirm / onTtsCancel
 */
public class TtsPromoAction implements TtsJiliDialog.JiliCallback {

    public Activity activity;
    public NovelAudioEntity ttsInfo;
    /**
     * The constructor does not set this, so it stays false unless assigned directly. It picks
     * "AIrole_popup2" over "AIrole_popup1" in the cancel log.
     */
    public boolean aiRoleFlag;

    @Override
    public void onTtsConfirm() {
        // The listener is a static field that may be null, so it is read once into a local and
        // checked.
        ProgressListener callback = NovelUtility.progressListener;
        if (callback != null) {
            callback.onProgressChanged(4, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        if (ttsInfo != null) {
            int speakerType = ttsInfo.speakerType;
            // Written to the shared static holder before the ad request, so later readers of
            // TtsStateHolder see this dialog's speaker type.
            TtsStateHolder.speakerType = speakerType;
            // Both callbacks are no-ops that return Unit, so the ad result is not handled here.
            NovelAdRepository.INSTANCE.requestMultiRolesRewardAd(new ReaderResultCallback(),
                    new UnitCallbackMarker());
        }
        // Logged even when ttsInfo is null, with the source taken from getNovelSource(true).
        NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true), "click", "afd", "1429", "tts_multi", null, null, "");
    }

    public TtsPromoAction(Activity activity, NovelAudioEntity ttsInfo) {
        this.activity = activity;
        this.ttsInfo = ttsInfo;
    }

    @Override
    public void onTtsCancel() {
        ProgressListener callback = NovelUtility.progressListener;
        if (callback != null) {
            callback.onProgressChanged(5, 0);
        }
        if (activity != null) {
            activity.finish();
        }
        if (ttsInfo != null) {
            // The menu manager is obtained from the app context rather than from the activity just
            // finished.
            ReaderMenuManager.getInstance(NovelRuntime.getAppContext()).checkNetwork("memberReaderTTS");
        }
        NovelShelfUtil.logEvent753("novel", "click", "reader_setting", aiRoleFlag ? "AIrole_popup2" : "AIrole_popup1", null);
    }
}
