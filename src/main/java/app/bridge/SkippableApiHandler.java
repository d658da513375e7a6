package app.bridge;

/**
 * A handler whose API may be skipped when the program lacks the permission: it is told, and the
 * call counts as done.
 */
public interface SkippableApiHandler {
    void onSkipped();
}
