package app.bridge;

/**
 * Pauses and resumes a page's periodic refresh for its callback (ReRefreshDelegate).
 */
public class RefreshController {

    private final Callback callback;
    private boolean paused;

    public RefreshController(Callback callback) {
        this.callback = callback;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public interface Callback {
    }
}
