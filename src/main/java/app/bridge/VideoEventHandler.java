package app.bridge;

/**
 * A listener of a video's events: told the dispatcher it was registered with, then each event;
 * true when it handled the event.
 */
public interface VideoEventHandler {

    void onRegister(VideoEventDispatcher dispatcher);

    boolean handleVideoEvent(GuideObserver event);
}
