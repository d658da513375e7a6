package app.reader.voice;

import android.media.AudioManager;

/**
 * Plain holder for a player listener, the audio manager and the focus flag.
 */
public class AudioState {

    public BaseListener player;
    public AudioManager audioManager;
    public boolean audioFocused;

}
