/*
 * Base for a file-backed path whose subclasses decide availability. computeSize measures the file
 * through ArchiveUtils and then touches it, reporting 0 when the path is unavailable, missing or
 * unreadable.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

public abstract class AbstractPathInfo {

    public File file;

    public abstract boolean isAvailable();

    public long computeSize() {
        long size = 0;
        if (isAvailable()) {
            size = getFileSize();
            // The size is read before the touch, so a failed touch is only logged and the measured
            // size is still returned.
            try {
                ArchiveUtils.touch(file);
            } catch (Exception e) {
                AppBrandLogger.stacktrace(6, "AbsAppbrandPath", e.getStackTrace());
            }
            return size;
        }
        return size;
    }

    public long getFileSize() {
        if (file != null) {
            if (file.exists()) {
                try {
                    return ArchiveUtils.getSize(file);
                } catch (Exception e) {
                    AppBrandLogger.stacktrace(6, "AbsAppbrandPath", e.getStackTrace());
                }
            }
        }
        // A null file, a missing file and a failed size lookup all end here as 0.
        return 0;
    }

    public String getPath() {
        return file == null ? "" : file.getAbsolutePath();
    }
}
