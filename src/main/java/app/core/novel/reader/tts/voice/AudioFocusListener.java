package app.core.novel.reader.tts.voice;

import android.media.AudioManager;

import app.reader.voice.AudioState;
import novel.reader.tts.playback.TtsPlaybackController;

/**
 * The read-aloud player's audio focus: losing it pauses the reading and clears the holder's focus
 * flag, so the next start asks again; gaining it back sets the flag.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioState holder;

    public AudioFocusListener(AudioState holder, Object unused) {
        this.holder = holder;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            holder.audioFocused = true;
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            holder.audioFocused = false;
            TtsPlaybackController.getInstance().pause();
        }
    }
}
