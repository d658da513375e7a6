/*
 * Each call builds a new VolumeCallback holding an audio manager taken from the application
 * context, and turns mute and volume requests into adjustStreamVolume calls.
 */
package app.sdk.runtime.audio.volume;

import android.content.Context;
import android.media.AudioManager;

import app.game.feature.runtime.volume.AudioHandler;
import app.game.feature.runtime.volume.VolumeCallback;

/**
 * Makes the game container's sound handler over the device's audio manager: the game plays on the
 * music stream, the other stream is the voice call stream.
 */
public final class AudioHandlerFactory {

    private AudioHandlerFactory() {
    }

    public static AudioHandler createHandler(Context context) {
        final AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return new VolumeCallback() {
            @Override
            public void setMuted(boolean muted) {
                // Flags 0, so muting and unmuting show no system volume panel.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            }

            @Override
            public void adjustVolume(byte delta) {
                adjust(AudioManager.STREAM_MUSIC, delta);
            }

            @Override
            public void adjustStep(byte delta) {
                adjust(AudioManager.STREAM_VOICE_CALL, delta);
            }

            private void adjust(int stream, byte delta) {
                // Only the sign of delta counts: any positive value raises the stream one step,
                // zero or negative lowers it one step, and the system volume panel is shown; 5 and
                // 1 both raise by a single step.
                audioManager.adjustStreamVolume(stream, delta > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
        };
    }
}
