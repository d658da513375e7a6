/*
 * Speed-menu listener that marks the given controller as playing on both callbacks; a step turns
 * automatic page turning on, while an action turns it off.
 */
package app.reader.cache;

import reader.speed.menu.SpeedActionListener;

public class TtsPlayCallback implements SpeedActionListener {
    public final TextPageController controller;

    public TtsPlayCallback(TextPageController controller) {
        this.controller = controller;
    }

    @Override
    public void onStep(int type) {
        TextPageController.setPlaying(controller, true);
        TextPageController.setAutoTurn(controller, true);
    }

    @Override
    public void onAction(int action, int style) {
        TextPageController.setPlaying(controller, true);
        TextPageController.setAutoTurn(controller, false);
    }
}
