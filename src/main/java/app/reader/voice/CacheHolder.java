package app.reader.voice;

import reader.playback.ReaderPlayback;

import app.novel.core.reader.tts.voice.callback.ReaderView;

/**
 * Tells the voice player's page what is playing now (VoiceController.updateNotification): the
 * book's and the chapter's names and the play state. Does nothing without a player page.
 */
public class CacheHolder implements Runnable {

    public final VoiceController voiceController;

    public CacheHolder(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view == null) {
            return;
        }
        view.setBookName(ReaderPlayback.getInstance().getBookName());
        voiceController.updateBookName();
        view.onPlayStateChanged(ReaderPlayback.getInstance().state);
    }
}
