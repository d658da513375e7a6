/*
 * Starts speech for a new JSON payload off the calling thread. It tags the payload with playReason
 * NEW_BEGINNING and records its paragraph index on the controller. It then marks TTS ready, clears
 * novelId, resets progress and makes sure audio focus is held. Finally it hands the tagged JSON to
 * the speech engine, with a SpeechReporter tied to the same controller.
 */
package novel.reader.tts.playback;

import android.media.AudioManager;

import org.json.JSONException;
import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.core.novel.reader.tts.voice.AudioFocusListener;
import app.reader.voice.AudioState;
import lib.core.speech.SpeechEngine;

public class StartPlaybackTask implements Runnable {
    public final TtsPlaybackController owner;
    public final String json;

    public StartPlaybackTask(TtsPlaybackController owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        JSONObject data;
        try {
            data = new JSONObject(json);
            data.put("playReason", "NEW_BEGINNING");
            // optInt gives 0 when "index" is absent, so such a payload starts at paragraph 0.
            owner.paragraphIndex = data.optInt("index");
        } catch (JSONException ignored) {
            // Malformed JSON ends the task before any controller or audio state changes.
            return;
        }
        owner.ttsReady = true;
        owner.novelId = null;
        // setProgress(0) redraws only if progressIndex was not already 0.
        owner.setProgress(0);
        AudioState holder = AudioState.instance;
        // Focus is requested only while audioFocused is false. The audio manager and focus
        // listener are created on first need and reused afterwards.
        if (!holder.audioFocused) {
            if (holder.audioManager == null) {
                holder.audioManager = (AudioManager) NovelRuntime.getAppContext().getSystemService("audio");
            }
            if (holder.player == null) {
                holder.player = new AudioFocusListener(holder, null);
            }
            // music stream, full focus gain
            holder.audioFocused = holder.audioManager.requestAudioFocus(holder.player, 3, 1) == 1;
        }
        SpeechEngine.getInstance().speak(data.toString(), new SpeechReporter(owner));
    }
}
