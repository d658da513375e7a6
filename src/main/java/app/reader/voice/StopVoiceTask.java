/*
 * Background job run when the voice controller releases audio. It marks the controller as not in
 * the foreground, clears any pending seek in the playback controller, and clears the voice flag on
 * the book loaded in ReaderPlayback through BookIdCodec.updateBookFlag.
 */
package app.reader.voice;

import novel.reader.tts.playback.TtsPlaybackController;
import reader.manager.BookInfo;
import reader.playback.ReaderPlayback;

import app.novel.sdk.reader.audio.model.book.info.util.BookIdCodec;
import app.player.control.PlaybackController;

public class StopVoiceTask implements Runnable {

    public final VoiceController voiceController;

    public StopVoiceTask(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        VoiceController.setInForeground(voiceController, false);
        TtsPlaybackController.getInstance().setSeekPending(false);
        BookInfo bookInfo = ReaderPlayback.getInstance().bookInfo;
        PlaybackController.getInstance();
        BookIdCodec.updateBookFlag(bookInfo, false);
    }

}
