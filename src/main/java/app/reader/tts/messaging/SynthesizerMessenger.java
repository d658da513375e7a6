/*
 * Lazily created singleton that forwards type/value message pairs directly to ReaderMessageHandler
 * and drops its reply; sendSynthesizerDataChanged turns a boolean into the text "true" or "false"
 * under a synthesizer-data change type.
 */
package app.reader.tts.messaging;

import app.tts.message.ReaderMessageHandler;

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
     * Messages go to the reader's message handler (the READER_MSG_* commands).
     */
    public final void sendMessage(String type, String value) {
        ReaderMessageHandler.getInstance().handleMessage(type, value);
    }

    /**
     * For example, passing false sends the value string "false".
     */
    public void sendSynthesizerDataChanged(boolean enabled) {
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(enabled));
    }
}
