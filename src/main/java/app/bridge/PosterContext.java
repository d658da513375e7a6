package app.bridge;

/**
 * What a video's poster listener belongs to: the host the poster's play button tells.
 */
public interface PosterContext {

    Host getHost();

    /** Told the video's events by their codes (2007: the poster's play button was tapped). */
    interface Host {
        void notifyEvent(int event);
    }
}
