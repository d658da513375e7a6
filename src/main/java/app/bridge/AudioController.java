package app.bridge;

import android.media.MediaPlayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A program's audio tracks by id: play and pause act on a track's player. A pause with no callback
 * is the app's own (AudioFocusHandler, on losing the audio focus): it marks pausedByFocusLoss, and
 * the track resumes when the focus comes back.
 */
public class AudioController {

    public final Map<Integer, Track> tracks = new ConcurrentHashMap<>();
    public volatile int currentId;
    public volatile boolean pausedByFocusLoss;

    public void play(int id, AudioCommand.Callback callback) {
        Track track = tracks.get(id);
        boolean done = track != null && track.mediaPlayer != null;
        if (done) {
            track.mediaPlayer.start();
            currentId = id;
        }
        if (callback != null) {
            callback.onDone(done);
        }
    }

    public void pause(int id, AudioCommand.Callback callback) {
        Track track = tracks.get(id);
        boolean done = track != null && track.mediaPlayer != null && track.mediaPlayer.isPlaying();
        if (done) {
            track.mediaPlayer.pause();
            pausedByFocusLoss = callback == null;
        }
        if (callback != null) {
            callback.onDone(done);
        }
    }

    public static class Track {
        public final int id;
        public MediaPlayer mediaPlayer;

        public Track(int id) {
            this.id = id;
        }
    }
}
