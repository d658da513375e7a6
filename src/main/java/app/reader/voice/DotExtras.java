package app.reader.voice;

import app.reader.tts.messaging.SynthesizerMessenger;

/**
 * Moves read-aloud to the next chapter: the view shows REFRESHING until the synthesizer reports
 * the new chapter's state.
 */
public class DotExtras implements Runnable {

    public final VoiceController voiceController;

    public DotExtras(VoiceController voiceController) {
        this.voiceController = voiceController;
    }

    @Override
    public void run() {
        voiceController.setStateRefreshing();
        SynthesizerMessenger.getInstance().sendMessage("READER_MSG_PLAY_NEXT", null);
    }
}
