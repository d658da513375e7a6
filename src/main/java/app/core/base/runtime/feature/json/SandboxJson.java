/*
 * Wraps a JSONObject so that building it and writing to it never throw. A null argument or empty
 * text yields an empty object, unparsable text is logged and replaced by an empty object, and a
 * failed put is logged while still returning this for chaining.
 */
package app.core.base.runtime.feature.json;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.Logger;

public final class SandboxJson {
    public final String tag = "SandboxJsonObject";
    public JSONObject json;

    @NotNull
    public final JSONObject getJson() {
        return json;
    }

    public SandboxJson() {
        this.json = new JSONObject();
    }

    public SandboxJson(@Nullable JSONObject json) {
        this.json = (json != null) ? json : new JSONObject();
    }

    public SandboxJson(@Nullable String json) {
        JSONObject jsonObject = null;
        try {
            // Example: null or "" skips parsing entirely, while text such as "{bad" throws
            // JSONException, which is handled below.
            jsonObject = (!TextUtils.isEmpty(json)) ?
                    new JSONObject(json) :
                    new JSONObject();
        } catch (JSONException th) {
            Logger.error(tag, th);
            jsonObject = new JSONObject();
        }

        this.json = jsonObject;
    }

    @NotNull
    public final SandboxJson put(@NotNull String key, @Nullable Object value) {
        try {
            // Android's JSONObject.put removes the key when the value is null, and throws for a
            // null key or a NaN or infinite double.
            this.json.put(key, value);
        } catch (JSONException th) {
            Logger.error(tag, th);
        }

        return this;
    }

    @Nullable
    public final Object get(@NotNull String key) {
        // opt returns null when the key is absent, so a missing key and a removed key look the
        // same to callers.
        return this.json.opt(key);
    }

    @Override
    @NotNull
    public String toString() {
        return this.json.toString();
    }
}
