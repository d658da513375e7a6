/*
 * Keeps a static map from font family names to font files, built from the files that the font
 * filter accepts in the configured fonts directory. getFontMap scans the directory on the first
 * call or on request. It rebuilds the map only when the set of files found differs from the
 * previous scan.
 */
package app.reader.autoscroll;

import android.graphics.Typeface;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.Paths;

import app.reader.style.FontMapBuilder;

public abstract class FontManager {
    public static long lastScanTime;
    public static final HashMap<String, Typeface[]> typefaceCache = new HashMap<>();
    public static Map<String, File[]> fontMap;
    public static Set<File> fontFiles;

    public static Map<String, File[]> getFontMap(boolean refresh) {
        long current = System.currentTimeMillis();
        // a forced rescan within one second of the previous call is skipped
        if (refresh && current < lastScanTime + 1000) {
            refresh = false;
        }
        // The time is stored on every call, so refresh requests that keep coming less than a
        // second apart keep being skipped.
        lastScanTime = current;
        if (fontFiles == null || refresh) {
            Set<File> tmp = new HashSet<>();
            FontFileFilter filter = new FontFileFilter();
            File fontDir = new File(Paths.FontsDirectoryOption().getValue());
            File[] list = fontDir.listFiles(filter);
            // listFiles returns null when the directory is missing or cannot be read, and the set
            // then stays empty.
            if (list != null) {
                tmp.addAll(Arrays.asList(list));
            }
            if (!tmp.equals(fontFiles)) {
                fontFiles = tmp;
                FontMapBuilder builder = new FontMapBuilder();
                fontMap = builder.build(fontFiles);
            }
        }
        // When no scan has built a map, the builder is given null to produce the fallback map.
        if (fontMap == null) {
            fontMap = new FontMapBuilder().build(null);
        }
        return fontMap;
    }
}
