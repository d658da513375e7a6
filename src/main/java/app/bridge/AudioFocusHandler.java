/*
 * Pauses a track when Android reports audio focus loss and resumes the controller's current item
 * when focus returns. This only happens if the controller marked it as paused by focus loss.
 */
package app.bridge;

import android.media.AudioManager;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    public final AudioController player;
    public final AudioController.Track track;

    public AudioFocusHandler(AudioController player2, AudioController.Track track2) {
        this.player = player2;
        this.track = track2;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // The values -3, -2 and -1 are the AudioManager focus-loss codes (duck, transient,
        // permanent), and 1 is focus gain; any other code is ignored.
        if (i != -3 && i != -2 && i != -1) {
            if (i == 1) {
                AudioController controller = this.player;
                if (controller.pausedByFocusLoss) {
                    controller.play(controller.currentId, null);
                    this.player.pausedByFocusLoss = false;
                }
            }
        } else if (this.track.mediaPlayer != null) {
            this.player.pause(this.track.id, null);
        }
    }
}
