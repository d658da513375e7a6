/*
 * Stand-in for the speech synthesis engine (a device, not served). It makes no sound: a request's
 * sentences (its "content" items, each with its "index" and "data") are "spoken" one after the
 * other on the main looper, each taking MS_PER_CHAR per char of its text; the listener hears each
 * sentence as it starts and the request's end. A new request replaces the one being spoken.
 */
package lib.core.speech;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechEngine {

    public interface Listener {
        void onSpeechStart(String requestId);

        /** The sentence (its request index) begins to be spoken. */
        void onSentence(String requestId, int index, String text);

        void onSpeechFinish(String requestId);
    }

    public static final int MS_PER_CHAR = 50;

    private static SpeechEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String requestId;
    private JSONArray content;
    private int next;
    private Listener listener;
    private boolean paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (listener == null || paused) {
                return;
            }
            Listener current = listener;
            if (next >= content.length()) {
                listener = null;
                current.onSpeechFinish(requestId);
                return;
            }
            JSONObject sentence = content.optJSONObject(next++);
            String text = sentence == null ? "" : sentence.optString("data");
            current.onSentence(requestId, sentence == null ? -1 : sentence.optInt("index"), text);
            handler.postDelayed(this, Math.max(1, text.length()) * (long) MS_PER_CHAR);
        }
    };

    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onSpeechStart(requestId);
                step.run();
            }
        }
    };

    public static synchronized SpeechEngine getInstance() {
        if (instance == null) {
            instance = new SpeechEngine();
        }
        return instance;
    }

    /** Speaks a request (JSON: id, content [{index, data}]); false when it cannot be read. */
    public boolean speak(String request, Listener listener) {
        JSONObject data;
        try {
            data = new JSONObject(request);
        } catch (Exception e) {
            return false;
        }
        handler.removeCallbacks(start);
        handler.removeCallbacks(step);
        requestId = data.optString("id");
        content = data.optJSONArray("content") != null ? data.optJSONArray("content") : new JSONArray();
        next = 0;
        paused = false;
        this.listener = listener;
        handler.post(start);
        return true;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(step);
    }

    /** Goes on with the sentence after the last one begun. */
    public void resume() {
        if (paused && listener != null) {
            paused = false;
            handler.post(step);
        }
    }

    public void stop() {
        listener = null;
        handler.removeCallbacks(start);
        handler.removeCallbacks(step);
    }

    public boolean isSpeaking() {
        return listener != null && !paused;
    }
}
