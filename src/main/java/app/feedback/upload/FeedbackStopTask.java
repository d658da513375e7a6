/*
 * An Action that stops every lifecycle listener of the host, empties that list, then releases the
 * manager held by FeedbackController.
 */
package app.feedback.upload;

import app.bridge.Action;

public class FeedbackStopTask implements Action{
    public final FontManager host;
    @Override
    public void execute3() {
        for (FeedbackLifecycle injector : FontManager.getLifecycles(host)) {
            injector.stop();
        }
        // Clearing only after the loop keeps the list from being modified while it is iterated.
        FontManager.getLifecycles(host).clear();
        FeedbackController.getManager().release();
    }

    public FeedbackStopTask(FontManager f){this.host = f;}
}
