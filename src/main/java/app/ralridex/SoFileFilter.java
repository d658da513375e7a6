/*
 * Accepts only files whose names end in ".so", which selects the native libraries that install
 * checks against verify.json.
 */
package app.ralridex;

import java.io.File;
import java.io.FileFilter;

public class SoFileFilter implements FileFilter {

    public SoFileFilter(SoDownloader downloader) {
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".so");
    }
}
