/*
 * Extracts one package entry from the loader's stream into targetDir and returns the absolute path
 * of the resulting file, or "" when the name resolves outside targetDir or no file appears. Either
 * way it removes its entry from the loader's tasks map under the loader lock, and a produced file
 * is also recorded in the loader's path map.
 */
package app.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import app.bridge.PkgFile;

public class PackageDownloadTask implements Callable {
    public final PkgFile entry;
    public final String targetDir;
    public final PackageLoader loader;

    public PackageDownloadTask(PackageLoader loader, PkgFile entry, String targetDir) {
        this.loader = loader;
        this.entry = entry;
        this.targetDir = targetDir;
    }

    @Override
    public Object call() {
        File root = new File(targetDir);
        File targetFile = new File(targetDir, entry.getFileName());
        if (!isInside(root, targetFile)) {
            synchronized (loader) {
                if (PackageLoader.getTasks(loader) != null) {
                    // Removed here too, so a rejected entry is not left listed as pending.
                    PackageLoader.getTasks(loader).remove(entry);
                }
            }
            return "";
        }
        InputStream inputStream = loader.openStream(entry);
        if (!root.exists()){
            // The target directory is created only when it is missing, just before extraction.
            root.mkdirs();
        }
        entry.extractTo(root, inputStream);
        // The entry is removed from the tasks whether or not extraction produced a file, under
        // the loader's lock, so only after ExtractTask put it.
        synchronized (loader) {
            if (PackageLoader.getTasks(loader) != null) {
                PackageLoader.getTasks(loader).remove(entry);
            }
        }

        // Empty path when the entry was not extracted
        String path = "";
        // Success is judged only by the file's existence, not by its size.
        if(targetFile.exists()) {
            // putIfAbsent keeps a path already recorded for this name, for example by ExtractTask;
            // the returned path is still this file's.
            PackageLoader.getPathMap(loader).putIfAbsent(entry.getFileName(), targetFile.getAbsolutePath());
            path = targetFile.getAbsolutePath();
        }
        return path;
    }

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
