package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file the reader opens: a chapter file or a local book.
 */
public final class ZLFile {
    public final File file;

    public ZLFile(File file) {
        this.file = file;
    }

    /**
     * Null for an empty path.
     */
    public static ZLFile createFileByPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return new ZLFile(new File(path));
    }

    public String getPath() {
        return file.getPath();
    }

    public boolean exists() {
        return file.exists();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
