package app.bridge;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binary data between a page and the APIs travels as "native buffers": a list of
 * {key, base64} entries (the data under the key "data").
 */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    /** The bytes of the "data" buffer (or the first), null when there is none. */
    @Nullable
    public static byte[] decode(@NonNull JSONArray nativeBuffers, boolean syncCall) {
        JSONObject buffer = null;
        for (int i = 0; i < nativeBuffers.length(); i++) {
            JSONObject item = nativeBuffers.optJSONObject(i);
            if (item != null && (buffer == null || "data".equals(item.optString("key")))) {
                buffer = item;
            }
        }
        if (buffer == null || !buffer.has("base64")) {
            return null;
        }
        return Base64.decode(buffer.optString("base64"), Base64.NO_WRAP);
    }

    /** The bytes as the native buffers of a result's "data". */
    @NonNull
    public static JSONArray encode(@NonNull byte[] bytes, boolean syncCall) {
        JSONObject buffer = new JSONObject();
        try {
            buffer.put("key", "data");
            buffer.put("base64", Base64.encodeToString(bytes, Base64.NO_WRAP));
        } catch (JSONException ignored) {
        }
        return new JSONArray().put(buffer);
    }
}
