/*
 * Runnable that puts the entity's content into a JSON payload, logs any JSON error, and then
 * resets the shared PlaybackController instance.
 */
package app.novel.task;

import app.audio.entity.TtsAudioEntity;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.discovery.ui.NovelLog;
import app.player.control.PlaybackController;

public final class ContentPostTask implements Runnable {
    public final TtsAudioEntity entity;
    public final String source;

    public ContentPostTask(TtsAudioEntity ttsAudioEntity, String source) {
        this.entity = ttsAudioEntity;
        this.source = source;
    }

    @Override
    public void run() {
        PlaybackController instance = PlaybackController.getInstance();
        System.currentTimeMillis();
        // A null entity throws here, before any reset happens.
        String content = this.entity.content;
        try {
            JSONObject payload = new JSONObject();
            payload.put("content", content);
            payload.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        instance.onReset();
    }
}
