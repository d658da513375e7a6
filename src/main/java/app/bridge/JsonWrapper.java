/*
 * Thin wrapper over a JSONObject offering untyped lookups and key iteration.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonWrapper {
    @NonNull
    public final JSONObject json;

    public JsonWrapper(@NonNull JSONObject json) {
        this.json = json;
    }


    /**
     * Missing keys and JSON null both return null; the unchecked cast leaves a type mismatch to
     * surface as ClassCastException at the caller.
     */
    @Nullable
    public <T> T get(String key) {
        Object obj = json.opt(key);
        if (obj == JSONObject.NULL) {
            return null;
        }
        return (T) obj;
    }

    public Iterator<String> keys() {
        return json.keys();
    }
}
