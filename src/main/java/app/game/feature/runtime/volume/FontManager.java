package app.game.feature.runtime.volume;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.tt.miniapp.game.volume.VolumeLayout;
import com.tt.minigame.R;

/**
 * Makes the volume overlay in its container and shows a stream's level on it.
 */
public final class FontManager {

    /** Hears the overlay's own changes to the volume. */
    public interface VolumeListener {
    }

    private FontManager() {
    }

    public static VolumeLayout createLayout(AudioHandler callback, FrameLayout container, VolumeListener listener) {
        VolumeLayout layout = (VolumeLayout) LayoutInflater.from(container.getContext())
                .inflate(VolumeUiManager.volumeLayoutId, container, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        container.addView(layout, params);
        return layout;
    }

    /**
     * Shows the level of the stream the keys move: the voice call stream in the stream mode, else
     * the game's music stream (empty while muted).
     */
    public static void updateVolume(VolumeLayout layout, AudioHandler callback, int type, boolean muted) {
        boolean callStream = type == VolumeController.STREAM_MODE_STREAM;
        int stream = callStream ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        AudioManager audioManager = (AudioManager) layout.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        layout.getIconView().setImageResource(callStream ? R.drawable.microapp_g_volume_call : R.drawable.microapp_g_volume_music);
        layout.getLevelView().setMax(audioManager.getStreamMaxVolume(stream));
        layout.getLevelView().setProgress(muted ? 0 : audioManager.getStreamVolume(stream));
    }
}
