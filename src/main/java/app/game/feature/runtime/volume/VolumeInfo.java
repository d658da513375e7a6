/*
 * Holds one stream's fixed max, min and step and its mutable current volume; savedVolume starts as
 * a copy of the starting volume.
 */
package app.game.feature.runtime.volume;

public class VolumeInfo {
    public final int stream;
    public final int max;
    public final int min;
    public final int step;
    public int volume;
    public int savedVolume;

    /**
     * The argument order (stream, max, volume, min, step) differs from the field order, so callers
     * must pass volume third.
     */
    public VolumeInfo(int stream, int max, int volume, int min, int step) {
        this.stream = stream;
        this.max = max;
        this.volume = volume;
        this.savedVolume = volume;
        this.min = min;
        this.step = step;
    }
}
