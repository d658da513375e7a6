package app.bridge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Answers a program's request config (its request type) from the runtime's settings.
 */
public interface ConfigProvider extends PreloadListener {

    @NonNull
    String getConfigValue(@NonNull Context context, @Nullable String appid);
}
