/*
 * An Action that, when executed, calls onDetach on every lifecycle listener that
 * FontManager.getLifecycles returns for the held host.
 */
package app.feedback.upload;

import app.bridge.Action;

public class FeedbackDetachTask implements Action{
    public final FontManager host;

    public FeedbackDetachTask(FontManager f){this.host = f;}
    @Override
    public void execute3() {
        for (FeedbackLifecycle injector : FontManager.getLifecycles(host)) {
            injector.onDetach();
        }
    }
}
