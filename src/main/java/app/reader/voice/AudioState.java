package app.reader.voice;

import android.media.AudioManager;

import app.core.novel.reader.tts.voice.AudioFocusListener;

/**
 * Plain holder for a player listener, the audio manager and the focus flag.
 */
public class AudioState {

    /** The read-aloud player's one holder. */
    public static final AudioState instance = new AudioState();

    public AudioFocusListener player;
    public AudioManager audioManager;
    public boolean audioFocused;

}
