/*
 * Declares an effect engine contract covering preparation, output setup, adding tracks singly or
 * as parallel arrays, and starting or cancelling.
 */
package app.bridge;

import android.util.Size;

public interface EffectEngine {
    int prepare();
    boolean setOutput(String path, Size size, SurfaceOptions options);
    int addTracks(String[] paths, int[] starts, int[] ends, String[] labels, float[] volumes);
    int addTrack(String path, int trackType, int offsetMs, int durationMs, int syncMode);
    void start();
    boolean cancel();
}
