/*
 * Callbacks that FeedbackDetachTask and FeedbackStopTask invoke on each registered listener.
 */
package app.feedback.upload;

public interface FeedbackLifecycle {
    void onAttach();

    void onDetach();

    void stop();
}
