/*
 * Task that sets the play button of the reader view held by ReaderPlayback to PLAYING, doing
 * nothing if none is set; its constructor argument is ignored.
 */
package app.reader.tts.messaging;

import reader.playback.ReaderPlayback;

import app.novel.core.reader.tts.voice.callback.ReaderView;

public class PlaybackStateNotifier implements Runnable {
    public PlaybackStateNotifier(NovelMessageHandler novelMessageHandler) {
    }

    @Override
    public void run() {
        ReaderView player = ReaderPlayback.getInstance().player;
        if (player != null) {
            player.updatePlayButton(ReaderPlayback.PlayState.PLAYING);
        }
    }
}
