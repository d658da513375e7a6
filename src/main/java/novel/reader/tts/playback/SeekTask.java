/*
 * Background task queued for each user drag step. It passes the dragged value to the controller's
 * setProgress, which clamps it to totalCount.
 */
package novel.reader.tts.playback;

public class SeekTask implements Runnable {
    public final TtsPlaybackController owner;
    public final int progress;

    public SeekTask(TtsPlaybackController owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        owner.setProgress(progress);
    }
}
