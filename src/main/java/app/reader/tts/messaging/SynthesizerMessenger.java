package app.reader.tts.messaging;

import app.base.util.log.Logger;

public class SynthesizerMessenger {
    public static SynthesizerMessenger instance;

    public static SynthesizerMessenger getInstance() {
        if (instance == null) {
            synchronized (SynthesizerMessenger.class) {
                if (instance == null) {
                    instance = new SynthesizerMessenger();
                }
            }
        }
        return instance;
    }

    /**
     * Messages go only to Logger.log; nothing else receives them from here.
     */
    public final void sendMessage(String type, String value) {
        Logger.log(type, value);
    }

    /**
     * The flag is sent as the text "true" or "false".
     */
    public void sendSynthesizerDataChanged(boolean enabled) {
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(enabled));
    }
}
