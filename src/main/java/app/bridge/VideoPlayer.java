/*
 * Declares a video player contract. It covers attaching or binding to a view or texture, setting a
 * source URL, controlling playback and mute, querying whether it is playing, and releasing it,
 * with a listener supplied through setListener.
 */
package app.bridge;

import android.view.TextureView;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public interface VideoPlayer {
    void setTextureView(@NotNull TextureView textureView);

    void play();
    void attachView(@NotNull View view) throws JSONException;
    /**
     * bindView also takes the screen orientation and optional JSON parameters, and like attachView
     * it may throw JSONException.
     */
    void bindView(@NotNull View view, @NotNull com.bytedance.miniapp.OrientationController.ScreenOrientation orientation, @Nullable JSONObject params) throws JSONException;
    void setSource(@NotNull String url);
    void reset();
    void setMuted(boolean muted);
    void pause();
    void stop();
    boolean isPlaying();
    void release();
    void setListener(@NotNull com.bytedance.miniapp.PlayerController.Listener listener);
}
