package app.browser.util.image;

/**
 * Pictures for the video player's views: a Callback is handed the picture a loader takes.
 */
public final class ImageLoader {

    /** Receives a loaded picture; implementations say how they take it. */
    public interface Callback {
    }

    private ImageLoader() {
    }
}
