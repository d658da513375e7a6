package app.board.home.cache;

import java.io.File;

import com.lib.common.base.BaseApplication;

/**
 * The home screen's cache folder, made on the main screen's start.
 */
public class CacheHolder {

    public static File cacheDir;

    public static File init() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "home");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir;
        return dir;
    }
}
