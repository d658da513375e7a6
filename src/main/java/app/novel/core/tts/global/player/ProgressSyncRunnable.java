package app.novel.core.tts.global.player;

import app.reader.voice.VoiceController;

/**
 * Syncs the read-aloud progress from the voice controller (queued on the "TtsSyncProgress" thread).
 */
public class ProgressSyncRunnable implements Runnable {

    public final VoiceController controller;

    public ProgressSyncRunnable(VoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.syncProgress();
    }
}
