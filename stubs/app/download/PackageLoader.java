// Stand-in for the mini-program engine's package loader (the host's engine, not rebuilt): it hands
// out the streams of a package's entries from a StreamCacheManager, runs the extract tasks on a
// background pool and keeps the extracted files' paths by entry name.
package app.download;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.bridge.PkgFile;
import app.bridge.StreamCacheManager;

public class PackageLoader {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final StreamCacheManager streams;
    public Map<PkgFile, Future> tasks;
    public final ConcurrentHashMap<String, String> pathMap = new ConcurrentHashMap<>();

    public PackageLoader(StreamCacheManager streams) {
        this.streams = streams;
    }

    public InputStream openStream(PkgFile entry) {
        return streams.openStream(entry);
    }

    public static Future startTask(PackageLoader loader, String targetDir, PkgFile entry) {
        return executor.submit(new PackageDownloadTask(loader, entry, targetDir));
    }

    public static Map<PkgFile, Future> getTasks(PackageLoader loader) {
        return loader.tasks;
    }

    public static void setTasks(PackageLoader loader, Map<PkgFile, Future> tasks) {
        loader.tasks = tasks;
    }

    public static ConcurrentHashMap<String, String> getPathMap(PackageLoader loader) {
        return loader.pathMap;
    }
}
