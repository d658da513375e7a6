/*
 * Receives each smoothed progress value the tracker shows, on the main thread.
 */
package launch.progress;

public interface LaunchProgressListener {
    void onProgress(int i);
}
