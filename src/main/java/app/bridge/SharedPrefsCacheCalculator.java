/*
 * Measures storage kept as files in the app's shared_prefs directory. It sums the lengths of the
 * directory's direct entries whose names start with "tma_storage_", and files with other names are
 * ignored. If no application context exists, file stays unset and the size is 0.
 */
package app.bridge;

import android.app.Application;
import android.text.TextUtils;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;

public class SharedPrefsCacheCalculator extends AbstractPathInfo {
    public SharedPrefsCacheCalculator() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        if (application != null) {
            // The parent of the files directory is the app's data directory, and the shared_prefs
            // folder is resolved beneath it.
            String parent = application.getFilesDir().getParentFile().getAbsolutePath();
            String target = "/shared_prefs";
            this.file = new File(parent, target);
        }
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public long getFileSize() {
        File directory = file;
        long totalSize = 0L;
        // Not recursive. For example, tma_storage_a of 1024 bytes, tma_storage_b of 512 bytes and
        // prefs.xml give 1536.
        if (directory != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, which is reported as zero.
            if (files == null) return 0L;
            for (File f : files) {
                if (f != null) {
                    String name = f.getName();
                    if (!TextUtils.isEmpty(name) && name.startsWith("tma_storage_")) {
                        totalSize += f.length();
                    }
                }
            }
        }
        return totalSize;
    }
}
