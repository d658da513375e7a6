package app.reader.voice;

import android.media.AudioManager;

import app.core.novel.reader.tts.voice.AudioFocusListener;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * Plain holder for a player listener, the audio manager and the focus flag; the statics keep the
 * read-aloud player's hold on the audio focus as playing goes on (asked for again on resume,
 * checked when a page comes back).
 */
public class AudioState {

    /** The read-aloud player's one holder. */
    public static final AudioState instance = new AudioState();

    public AudioFocusListener player;
    public AudioManager audioManager;
    public boolean audioFocused;

    /**
     * Asks for the audio focus again when read aloud does not hold it (a loss clears the flag, so
     * the next start asks again), as StartPlaybackTask does; the manager and listener are made
     * once and reused.
     */
    public static void reset() {
        AudioState holder = instance;
        if (holder.audioFocused) {
            return;
        }
        if (holder.audioManager == null) {
            holder.audioManager = (AudioManager) NovelRuntime.getAppContext().getSystemService("audio");
        }
        if (holder.player == null) {
            holder.player = new AudioFocusListener(holder, null);
        }
        // music stream, full focus gain
        holder.audioFocused = holder.audioManager.requestAudioFocus(holder.player, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Drops the audio manager kept from an earlier context while the focus is not held, so the
     * next request takes the current one; a held focus keeps its manager to give it up with.
     */
    public static void clearCache() {
        if (!instance.audioFocused) {
            instance.audioManager = null;
        }
    }

    /** Whether read aloud holds the audio focus, so it may play on. */
    public static boolean isPlayable() {
        return instance.audioFocused;
    }
}
