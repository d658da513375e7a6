/*
 * Wraps the controller as a BaseBrowserInterface so the controller's constructor can register it
 * on the bus inside a BridgeDelegate.
 */
package novel.reader.tts.playback;

import app.novel.core.BaseBrowserInterface;

public class ReaderListener implements BaseBrowserInterface {
    public final TtsPlaybackController owner;

    public ReaderListener(TtsPlaybackController owner) {
        this.owner = owner;
    }
}
