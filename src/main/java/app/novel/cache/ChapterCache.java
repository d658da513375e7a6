/*
 * Holds a process-wide static map from string keys to TtsAudioEntity objects. find returns null
 * for a null or empty key, and otherwise whatever the map holds for that key.
 */
package app.novel.cache;

import android.text.TextUtils;

import app.audio.entity.TtsAudioEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class ChapterCache {
    public static final Map<String, TtsAudioEntity> entries = new HashMap<>();

    public static TtsAudioEntity find(String key) {
        if (entries != null && !TextUtils.isEmpty(key)) {
            return entries.get(key);
        } else {
            return null;
        }
    }
}
