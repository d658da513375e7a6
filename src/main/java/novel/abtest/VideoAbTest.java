package novel.abtest;

import app.screen.CacheStore;

/** The novel video ads' A/B switches, as the ad config stored them. */
public final class VideoAbTest {

    /** Whether ad videos start with sound (off unless the config turned it on). */
    public static boolean isVoiceOnByDefault() {
        return CacheStore.getInstance("NOVEL_SP_AD").sp.getBoolean("key_video_voice_on_by_default", false);
    }
}
