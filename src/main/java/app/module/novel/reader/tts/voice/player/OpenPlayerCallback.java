package app.module.novel.reader.tts.voice.player;

/**
 * Runs once the player page has been started with the held offer: the offer is handed over, so it
 * is not shown again.
 */
public class OpenPlayerCallback implements Runnable {
    public final VoiceEntityHolder holder;

    public OpenPlayerCallback(VoiceEntityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.entity = null;
    }
}
