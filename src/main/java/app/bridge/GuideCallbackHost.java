package app.bridge;

/**
 * A guide fetch waiting for its target program's info: the guide manager and the callback that
 * hears the guide.
 */
public class GuideCallbackHost {
    public final GuideManager guideManager;
    public final ResultCallback2 callback;

    public GuideCallbackHost(GuideManager guideManager, ResultCallback2 callback) {
        this.guideManager = guideManager;
        this.callback = callback;
    }
}
