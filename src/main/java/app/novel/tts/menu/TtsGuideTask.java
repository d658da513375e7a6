package app.novel.tts.menu;

import app.reader.tts.TtsPlayController;
import app.reader.voice.VoiceController;

public class TtsGuideTask implements Runnable {
    @Override
    public void run() {
        // Does nothing until TTS info is loaded, then plays its offer text as the guide message.
        TtsPlayController playController = TtsPlayController.getInstance();
        if (playController.ttsInfo != null) {
            VoiceController.getInstance().playMessage("guide_tts_id_jili_video", playController.ttsInfo.content);
        }
    }

    public TtsGuideTask(TtsFreeListener host) {}
}
