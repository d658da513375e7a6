package app.reader.voice;

import reader.playback.ReaderPlayback;

import app.novel.core.reader.tts.voice.callback.ReaderView;

/**
 * Redraws the read-aloud panel from the playback state: chapter name, play button and the
 * chapter's total time.
 */
public class VoiceItem implements Runnable {

    public final VoiceController voiceController;

    public VoiceItem(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view == null) {
            return;
        }
        voiceController.updateBookName();
        view.updatePlayButton(ReaderPlayback.getInstance().state);
        voiceController.syncProgress();
    }
}
