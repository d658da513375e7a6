package app.bridge;

/**
 * Work handed to ThreadUtils2.runOn.
 */
public interface BackgroundTask extends Runnable {
}
