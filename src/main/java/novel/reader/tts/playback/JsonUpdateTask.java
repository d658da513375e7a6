/*
 * Background task queued by the controller's onJsonReceived. If the controller's novelId does not
 * pass GuideTtsChecker, it saves the voice controller's state, then resumes voice, and stops
 * there; otherwise it parses the JSON text, and any parse failure is swallowed.
 */
package novel.reader.tts.playback;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.voice.VoiceController;
import app.reader.tts.messaging.GuideTtsChecker;

public class JsonUpdateTask implements Runnable {
    public final TtsPlaybackController owner;
    public final String json;

    public JsonUpdateTask(TtsPlaybackController owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // novelId is read when the task runs, not when it was queued, so a StartPlaybackTask that
        // ran in between and cleared it to null affects this check.
        if (!GuideTtsChecker.checkGuideTtsId(owner.novelId)) {
            VoiceController.getInstance().saveState();
            VoiceController.getInstance().resumeVoice();
            return;
        }
        try {
            new JSONObject(json);
        } catch (JSONException ignored) {
        }
    }
}
