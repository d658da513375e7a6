/*
 * Two-step callback for the start and end of an animation.
 */
package app.media.ui;

public interface AnimationCallback {
    void onBegin();

    void onEnd();
}
