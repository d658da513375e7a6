/*
 * An Action whose execution posts a FeedbackStartRunnable for the held host through ThreadUtils2,
 * rather than running it inline.
 */
package app.feedback.upload;

import app.bridge.Action;
import app.bridge.ThreadUtils2;

public class FeedbackStartTask implements Action{
    public final FontManager host;

    @Override
    public void execute3() {
        ThreadUtils2.post(new FeedbackStartRunnable(host));
    }

    public FeedbackStartTask(FontManager f){this.host = f;}
}
