package novel.reader.tts.playback;

import app.reader.tts.messaging.SynthesizerMessenger;
import app.reader.voice.VoiceController;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import lib.core.speech.SpeechEngine;
import reader.playback.ReaderPlayback;
import reader.playback.ReaderPlayback.PlayState;

/**
 * Hears the speech engine for the request StartPlaybackTask hands it: the reader learns the entry
 * read aloud and each sentence begun (READER_MSG_SYNC_*), the player shows it playing; at the end
 * reading goes on at the next chapter, or, with none after it, the player shows the end.
 */
public class SpeechReporter implements SpeechEngine.Listener {
    public final TtsPlaybackController owner;

    public SpeechReporter(TtsPlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public void onSpeechStart(String requestId) {
        owner.novelId = requestId;
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_SYNC_CHAPTER_SRCID", requestId);
        VoiceController.getInstance().startPlaying(ReaderPlayback.getInstance().player);
    }

    @Override
    public void onSentence(String requestId, int index, String text) {
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_SYNC_WORD_INDEX", String.valueOf(index));
    }

    @Override
    public void onSpeechFinish(String requestId) {
        // The player is told whether a chapter follows (NOVEL_MSG_TYPE_IS_NEXT_ENABLE).
        if (ReaderPlayback.getInstance().autoRefresh) {
            VoiceController.getInstance().playNextChapter();
            return;
        }
        ReaderPlayback.getInstance().state = PlayState.END;
        ReaderView view = ReaderPlayback.getInstance().player;
        if (view != null) {
            view.updatePlayButton(PlayState.END);
        }
        SynthesizerMessenger.getInstance().sendMessage("READER_MEG_PLAY_STATUS_CHANGED", PlayState.END.name());
    }
}
