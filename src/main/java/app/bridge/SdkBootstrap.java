package app.bridge;

import android.content.Context;

import com.bytedance.miniapp.LaunchMode;

import java.io.File;

/**
 * The launch cache of mini programs: one folder per program, one per version and launch mode in
 * it, each with the temp folder that program version writes to.
 */
public class SdkBootstrap {

    public static final SdkBootstrap INSTANCE = new SdkBootstrap();

    public File getCacheRoot(Context context) {
        return new File(new File(context.getFilesDir(), "appbrand"), "launchcache");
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
