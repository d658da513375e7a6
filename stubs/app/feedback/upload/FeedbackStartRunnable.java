package app.feedback.upload;

/**
 * Stand-in for the mini-program engine's feedback start step (not rebuilt): attaches each of the
 * host's injectors.
 */
public class FeedbackStartRunnable implements Runnable {
    private final FontManager host;

    public FeedbackStartRunnable(FontManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        for (FeedbackLifecycle lifecycle : FontManager.getLifecycles(host)) {
            lifecycle.onAttach();
        }
    }
}
