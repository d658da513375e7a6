package app.bridge;

/**
 * What an interactive view tells about itself (InteractiveView.setCallback).
 */
public interface ViewCallback {
}
