package app.module.novel.reader.tts.voice.player;

import app.audio.entity.TtsAudioEntity;

/**
 * The listening offer waiting to be shown on the voice player page (null when none).
 */
public class VoiceEntityHolder {
    private static VoiceEntityHolder instance;

    public TtsAudioEntity entity;

    public static synchronized VoiceEntityHolder getInstance() {
        if (instance == null) {
            instance = new VoiceEntityHolder();
        }
        return instance;
    }

    /** Whether the player page opens for the offer held: one is held and, if asked, it is a free trial. */
    public boolean canOpenPlayer(boolean freeTrialOnly) {
        return entity != null && (!freeTrialOnly || entity.freeTrial);
    }
}
