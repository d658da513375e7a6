/*
 * Decides whether the current chapter needs the TTS free-trial flow and starts it, through a
 * lazily created shared instance that keeps state per chapter. canPlayTts caches the chapter's
 * audio entity and the stored reward expiry time under currentKey, reloading both when the chapter
 * id changes. It returns true only when the default state is unavailable, the entity has a
 * positive duration, the network is up and the expiry time has passed. startTts relies on the
 * ttsInfo that canPlayTts left behind.
 */
package app.reader.tts;

import android.app.Activity;
import android.text.TextUtils;

import app.novel.cache.ShelfCache;
import app.media.tts.storage.PrefStore;
import app.reader.voice.VoiceController;
import app.novel.tts.dialog.TtsDialogs;
import app.novel.reader.DefaultState;
import app.novel.reader.NovelUtility;
import app.novel.net.callback.NetworkUtils;
import reader.playback.ReaderPlayback;
import app.audio.entity.TtsAudioEntity;

public class TtsPlayController {

    public String currentKey = "";

    public TtsAudioEntity ttsInfo;

    public int retryCount;

    public long expireTime;

    public static TtsPlayController instance;

    /**
     * Without needReset, retryCount is incremented and then reset to 0 if it is not negative; with
     * needReset, short-circuiting skips the count. Starting from 0, the increment gives 1, so the
     * check passes.
     */
    public boolean canPlayTts(boolean needReset) {
        if (needReset || ++retryCount >= 0) {
            if (!needReset) {
                retryCount = 0;
            }
            String chapterCid = ReaderPlayback.getInstance().getChapterCid();
            if (TextUtils.isEmpty(chapterCid)) {
                ttsInfo = null;
            }
            // A changed chapter id reloads the entity and expiry time. The expiry defaults to -1
            // when none is stored, and any current time is past it.
            if (!TextUtils.equals(currentKey, chapterCid)) {
                currentKey = chapterCid;
                ttsInfo = ShelfCache.find(chapterCid);
                expireTime = PrefStore.getInstance("NOVEL_SP_READER").prefs
                        .getLong("key_legal_tts_reward_play_expire_time", -1L);
            }
            if (ttsInfo == null) {
                return false;
            }
            if (!DefaultState.DEFAULT.isAvailable() && ttsInfo.duration > 0L
                    && NetworkUtils.isNetworkAvailable() && System.currentTimeMillis() > expireTime) {
                if (VoiceController.getInstance().isVoiceAvailable()) {
                    VoiceController.getInstance().stopPlayback();
                    VoiceController.getInstance().releaseAudio();
                }
                // Clearing the key makes the next call reload the entity and expiry time.
                currentKey = "";
                return true;
            }
        }
        return false;
    }

    public void startTts(Activity activity) {
        if (ttsInfo == null) {
            return;
        }
        // Installs the progress state and a ReaderTtsListener before the dialog opens, so progress
        // code 1 resumes voice playback.
        NovelUtility.progressState = 1;
        NovelUtility.progressListener = new ReaderTtsListener(this);
        TtsDialogs.showFreeTrialDialog(activity, ttsInfo, ttsInfo.freeTrial);
    }

    public static TtsPlayController getInstance() {
        if (instance == null) {
            synchronized (TtsPlayController.class) {
                if (instance == null) {
                    instance = new TtsPlayController();
                }
            }
        }
        return instance;
    }
}
