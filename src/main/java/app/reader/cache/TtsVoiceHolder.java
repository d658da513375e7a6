/*
 * Keeps one lazily created holder of the voice player and answers which online voice is current.
 * Both lookups clamp the stored speaker index to the online voice list, falling back to index 0.
 * While TTS runs with AI role enabled, they instead return the shared AI-role voice after copying
 * the chosen voice's model name onto it. init loads voice configs if needed and reuses the
 * presenter's player or builds a new one.
 */
package app.reader.cache;

import android.content.Context;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.page2.ReaderPresenter;
import app.reader.page2.TtsManager;
import app.reader.clipboard.TtsSettings;
import app.reader.clipboard.VoiceConfig;
import app.reader.core.api.ReaderController;

public class TtsVoiceHolder {
    public static TtsVoiceHolder instance;
    public VoicePlayManager voiceManager;

    public int getCurrentVoiceId() {
        int speaker = TtsSettings.getSpeaker();
        int shift = 0;
        // A negative speaker, or one at or past the list end, picks entry 0; speaker 3 with 5
        // voices picks entry 3.
        if (speaker >= 0 && VoicePlayManager.getOnlineVoices().size() > speaker) {
            shift = speaker;
        }
        VoiceConfig selected = VoicePlayManager.getOnlineVoices().get(shift);
        if (TextPageController.getInstance().isTtsRunning() && TtsManager.getInstance().aiRoleEnabled) {
            VoiceConfig mock = VoicePlayManager.aiRoleVoice;
            // Writes onto the shared AI-role voice object itself, so the copied model name stays
            // on it after this call.
            mock.modelName = selected.modelName;
            selected = mock;
        }
        return selected.onlineId;
    }

    public String getCurrentVoiceName() {
        int speaker = TtsSettings.getSpeaker();
        int shift = 0;
        if (speaker >= 0 && VoicePlayManager.getOnlineVoices().size() > speaker) {
            shift = speaker;
        }
        VoiceConfig selected = VoicePlayManager.getOnlineVoices().get(shift);
        if (TextPageController.getInstance().isTtsRunning() && TtsManager.getInstance().aiRoleEnabled) {
            VoiceConfig mock = VoicePlayManager.aiRoleVoice;
            mock.modelName = selected.modelName;
            selected = mock;
        }
        return selected.modelName;
    }

    public static TtsVoiceHolder getInstance() {
        if (instance == null) {
            synchronized (TtsVoiceHolder.class) {
                if (instance == null) {
                    instance = new TtsVoiceHolder();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        if (!TtsSettings.loaded) {
            TtsSettings.loadVoiceConfigs();
        }

        VoicePlayManager p = null;
        // Casts the global controller instance; a null instance, or a presenter without a player,
        // leads to a new VoicePlayManager built for the given context.
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter != null) {
            p = presenter.voicePlayer;
        }

        if (p == null) {
            p = new VoicePlayManager(ctx);
        }

        voiceManager = p;
    }

    /**
     * Drops the singleton so the next getInstance builds a new holder; this object keeps its voice
     * manager.
     */
    public void reset() {
        instance = null;
    }
}
