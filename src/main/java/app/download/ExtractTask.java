/*
 * Walks the manifest entries and, for each name the filter accepts, either records an existing
 * file of the expected size in the loader's path map or starts a background extraction and
 * registers its Future in the loader's tasks map. Names that resolve outside targetDir are
 * skipped. An empty targetDir or a null filter leaves every entry untouched. PackageDownloadTask
 * later removes each registered entry under the same loader lock.
 */
package app.download;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Future;

import app.bridge.Action;
import app.bridge.PkgFile;
import app.bridge.PkgInfo;
import app.bridge.StringMatcher;

public class ExtractTask implements Action {
    public final PackageLoader loader;
    public final String targetDir;
    /**
     * Null matches nothing, so no entry is extracted.
     */
    public final StringMatcher filter;
    public final PkgInfo manifest;

    public ExtractTask(
            PackageLoader loader, PkgInfo manifest, String targetDir, StringMatcher filter) {
        this.loader = loader;
        this.manifest = manifest;
        this.targetDir = targetDir;
        this.filter = filter;
    }

    @Override
    public void execute3() {
        for (PkgFile entry : manifest.getEntries()) {
            // Checked per entry, but an empty target directory skips all of them.
            if (TextUtils.isEmpty(targetDir)) {
                continue;
            }
            if (filter != null && filter.matches(entry.getFileName())) {
                AppBrandLogger.d("tma_LoadTask", "extracting file " + entry.getFileName() + " to " + targetDir);
                File targetFile = new File(targetDir, entry.getFileName());
                // Compares canonical paths, so a name such as "../x" that would land beside
                // targetDir is rejected.
                if (!isInside(new File(targetDir), targetFile)) {
                    AppBrandLogger.e("tma_LoadTask", "skipping file outside target dir " + entry.getFileName());
                    continue;
                }
                // Reuse an already extracted file of the expected size, otherwise extract it in the background
                if (!targetFile.exists() || targetFile.length() != entry.getSize()) {
                    // The loader's lock holds back the task's own removal from the tasks map (on
                    // its pool thread) until its entry is put here.
                    synchronized (loader) {
                        Future future = PackageLoader.startTask(loader, targetDir, entry);
                        // The tasks map is created lazily on the first extraction that has to run.
                        if (PackageLoader.getTasks(loader) == null) {
                            PackageLoader.setTasks(loader, new HashMap<>());
                        }
                        PackageLoader.getTasks(loader).put(entry, future);
                    }
                } else {
                    // A size match counts as already extracted: an entry of size 1200 with a
                    // 1200-byte file is only recorded, while a 1199-byte file is extracted again.
                    PackageLoader.getPathMap(loader).put(entry.getFileName(), targetFile.getAbsolutePath());
                }
            }
        }
    }

    /**
     * The appended separator stops a sibling like "/data/app2" from matching base "/data/app"; the
     * directory itself also fails, and any IOException from canonicalizing counts as outside.
     */
    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
