package app.bridge;

import android.content.Context;

import com.bytedance.miniapp.LaunchMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The launch cache of mini programs: one folder per program, one per version and launch mode in
 * it, each with the temp folder that program version writes to.
 */
public class SdkBootstrap {

    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    public File getCacheRoot(Context context) {
        return new File(new File(context.getFilesDir(), "appbrand"), "launchcache");
    }

    private static final Map<String, ReentrantLock> LOCKS = new ConcurrentHashMap<>();

    /** One entry a cached program. */
    public List<SdkEntry> getEntries(Context context) {
        List<SdkEntry> entries = new ArrayList<>();
        File[] dirs = getCacheRoot(context).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                entries.add(new SdkEntry(dir));
            }
        }
        return entries;
    }

    /** A cached program: its versions, read while its session is held. */
    public static class SdkEntry {
        private final File appDir;

        SdkEntry(File appDir) {
            this.appDir = appDir;
        }

        /** Null while another caller holds the program's session. */
        public Session getSession() {
            ReentrantLock lock = LOCKS.computeIfAbsent(appDir.getName(), k -> new ReentrantLock());
            return lock.tryLock() ? new Session(lock) : null;
        }

        public List<PackageItem> getItems() {
            List<PackageItem> items = new ArrayList<>();
            File[] dirs = appDir.listFiles(File::isDirectory);
            if (dirs != null) {
                for (File dir : dirs) {
                    items.add(new PackageItem(dir));
                }
            }
            return items;
        }
    }

    /** The hold on one program's cache folder. */
    public static class Session {
        private final ReentrantLock lock;

        Session(ReentrantLock lock) {
            this.lock = lock;
        }

        public void release() {
            lock.unlock();
        }
    }

    /** One cached version, in a folder named versionCode_launchMode. */
    public static class PackageItem {
        private final File dir;

        PackageItem(File dir) {
            this.dir = dir;
        }

        public LaunchMode getType() {
            String name = dir.getName();
            try {
                return LaunchMode.valueOf(name.substring(name.indexOf('_') + 1));
            } catch (IllegalArgumentException e) {
                return LaunchMode.normal;
            }
        }

        public long getSize() {
            return ArchiveUtils.getSize(dir);
        }

        /** A version holds nothing open once its size is read. */
        public void release() {
        }
    }

    /** The cache folder of one program. */
    public static class Builder {
        private final File appDir;

        public Builder(Context context, String appId) {
            appDir = new File(INSTANCE.getCacheRoot(context), appId);
        }

        public Version create(long versionCode, LaunchMode mode) {
            return new Version(new File(appDir, versionCode + "_" + mode.name()));
        }
    }

    /** One version of a program, cached for one launch mode. */
    public static class Version {
        private final File dir;

        Version(File dir) {
            this.dir = dir;
        }

        public File build() {
            return new File(dir, "temp");
        }
    }
}
