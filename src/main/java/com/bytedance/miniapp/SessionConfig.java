package com.bytedance.miniapp;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The options a mini-program session is opened with, by key (for example "key_extras", the Bundle
 * handed to the program).
 */
public class SessionConfig {

    private final Map<String, Object> values = new HashMap<>();

    public SessionConfig put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Nullable
    public Object get(String key) {
        return values.get(key);
    }
}
