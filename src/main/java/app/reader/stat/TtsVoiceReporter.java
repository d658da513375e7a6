/*
 * Sends TTS voice diagnostics as JSON log lines through StatisticsReporter, via a lazily created
 * shared instance. Each method sets its own module and step and carries the caller's info and msg.
 */
package app.reader.stat;

import org.json.JSONObject;

import app.novel.recommend.StatisticsReporter;

public class TtsVoiceReporter {

    public static TtsVoiceReporter instance;

    public static TtsVoiceReporter getInstance() {
        if (instance == null) {
            synchronized (TtsVoiceReporter.class) {
                if (instance == null) {
                    instance = new TtsVoiceReporter();
                }
            }
        }

        return instance;
    }

    /**
     * msg is stored under "code". A failing put is ignored, so whatever fields were already set
     * are still sent.
     */
    public void reportVoiceDuration(String info, String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("module", "tts_voice_duration");
            obj.put("code", msg);
            obj.put("step", "duration");
            obj.put("info", info);
        } catch (Exception ignored) {
        }
        StatisticsReporter.getInstance().sendLog(obj.toString());
    }

    /**
     * Same shape as reportVoiceDuration, but with the disable module and step.
     */
    public void reportVoiceDisable(String info, String msg) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("module", "tts_voice_disable");
            obj.put("code", msg);
            obj.put("step", "disable");
            obj.put("info", info);
        } catch (Exception ignored) {
        }
        StatisticsReporter.getInstance().sendLog(obj.toString());
    }
}
