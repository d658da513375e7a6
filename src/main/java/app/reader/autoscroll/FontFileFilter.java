/*
 * Accepts file names ending in .ttf or .otf in any letter case, and rejects any name starting with
 * a dot.
 */
package app.reader.autoscroll;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        if (filename.startsWith(".")) {
            return false;
        }
        String fontFilename = filename.toLowerCase();
        if (fontFilename.endsWith(".ttf") || fontFilename.endsWith(".otf"))
        {
           return true;
        }
        return false;
    }
}
