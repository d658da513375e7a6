package app.bridge;

import android.util.SparseArray;

/**
 * The names of the codec profile, level and AAC object constants, by value, for the screen
 * recorder's logs (filled by VideoEncodeConfig on first use).
 */
public final class CodecUtils {
    public static final SparseArray<String> avcProfileNames = new SparseArray<>();
    public static final SparseArray<String> avcLevelNames = new SparseArray<>();
    public static final SparseArray<String> aacObjectNames = new SparseArray<>();

    private CodecUtils() {
    }
}
