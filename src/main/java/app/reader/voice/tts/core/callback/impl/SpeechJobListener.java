/*
 * Translates cache-job events into SpeechCallback calls: event 0 is reported as onStart, and any
 * other event is reported as onStateChanged with a state code derived from the event number.
 * Nothing is reported when no callback was supplied.
 */
package app.reader.voice.tts.core.callback.impl;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import reader.cache.task.CacheJob;
import app.tts.callback.SpeechCallback;

public class SpeechJobListener implements CacheJob.JobListener {

    public final SpeechCallback callback;

    public SpeechJobListener(VoiceBookRepositoryImpl repository, SpeechCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, Object... params) {
        switch (event) {
            case 0:
                if (callback != null) {
                    callback.onStart();
                }
                break;
            // Any event other than 0 reaches onStateChanged, including unlisted ones such as 3,
            // which map to state 0.
            default:
                if (callback != null) {
                    // 事件 6 对应状态 1，事件 5 对应状态 2，其余为 0
                    int state = 0;
                    if (event == 6) {
                        state = 1;
                    } else if (event == 5) {
                        state = 2;
                    }
                    callback.onStateChanged(state);
                }
                break;
        }
    }
}
