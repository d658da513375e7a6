/*
 * Static check of a guide TTS id: each of six listed ids switches ReaderPlayback to PAUSE_PLAYING
 * and returns false, while any other id, null included, returns true.
 */
package app.reader.tts.messaging;

import reader.playback.ReaderPlayback;

public abstract class GuideTtsChecker {
    /**
     * Shared count written by NovelMessageHandler from a TTS context's letterCount before it is
     * converted to a paragraph count.
     */
    public static int letterCount;

    public static boolean checkGuideTtsId(String guideTtsId) {
        if ("guide_tts_id_pay".equals(guideTtsId) || "guide_tts_id_multi_end".equals(guideTtsId) || "guide_tts_id_off_shelf".equals(guideTtsId) || "guide_tts_id_jili_video".equals(guideTtsId) || "guide_tts_id_mobile_network".equals(guideTtsId) || "guide_tts_id_network_disconnect".equals(guideTtsId)) {
            ReaderPlayback.getInstance().state = ReaderPlayback.PlayState.PAUSE_PLAYING;
            return false;
        }
        return true;
    }
}
