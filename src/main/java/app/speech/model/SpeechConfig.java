/*
 * Text-to-speech engine settings serialized as a JSON object; every key except pid carries a
 * ttsengine_ prefix.
 */
package app.speech.model;

import org.json.JSONObject;

public class SpeechConfig {
    public String pid;
    public String engineType;
    public int speaker;
    public String modelId;
    public int pitch;
    public int speed;

    /**
     * The owning context is not stored.
     */
    public SpeechConfig(ReadingContext readingContext) {
    }

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null pid, engine type or model id is left out of the object, while the numeric
            // fields always appear and default to zero.
            jsonObj.put("pid", this.pid);
            jsonObj.put("ttsengine_type", this.engineType);
            jsonObj.put("ttsengine_speaker", this.speaker);
            jsonObj.put("ttsengine_modelId", this.modelId);
            jsonObj.put("ttsengine_pitch", this.pitch);
            jsonObj.put("ttsengine_speed", this.speed);
            return jsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
