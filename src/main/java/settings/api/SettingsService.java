/*
 * Fetches settings for a request and returns a non-null SettingsResponse directly. It is also a
 * PreloadListener.
 */
package settings.api;

import android.content.Context;

import androidx.annotation.NonNull;

import app.bridge.PreloadListener;

/**
 * 获取setting服务器配置
 */
public interface SettingsService extends PreloadListener {

    @NonNull
    SettingsResponse fetchSettings(Context context, SettingsRequest request);
}
