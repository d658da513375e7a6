package app.reader.cache;

import reader.speed.menu.SpeedActionListener;
import app.tts.message.NovelMessageBuilder;

/**
 * Told when the chapter before the one read aloud is loaded: the player may then go back to it.
 * Its state events change nothing.
 */
public class CacheHolder implements SpeedActionListener {

    public CacheHolder(TextPageController controller) {
    }

    @Override
    public void onStep(int action) {
        NovelMessageBuilder.getInstance().previousEnabled(true);
    }

    @Override
    public void onAction(int action, int code) {
    }
}
