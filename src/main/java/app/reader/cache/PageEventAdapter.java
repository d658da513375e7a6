/*
 * Listener whose onStep, for any action, enables next on the NovelMessageBuilder singleton; the
 * constructor ignores its controller and onAction does nothing.
 */
package app.reader.cache;

import reader.speed.menu.SpeedActionListener;
import app.tts.message.NovelMessageBuilder;

public class PageEventAdapter implements SpeedActionListener {

    public PageEventAdapter(TextPageController controller) {
    }

    @Override
    public void onStep(int action) {
        NovelMessageBuilder.getInstance().nextEnabled(true);
    }

    @Override
    public void onAction(int action, int code) {
    }

}
