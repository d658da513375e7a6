/*
 * Callback interface whose single method is handed a non-null map from string keys to values.
 */
package app.bridge;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ParamsCallback {
    void deliver(@NotNull Map<String, Object> map);
}
