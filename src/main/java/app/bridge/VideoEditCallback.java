package app.bridge;

/**
 * Told how a video edit ended.
 */
public interface VideoEditCallback {
}
