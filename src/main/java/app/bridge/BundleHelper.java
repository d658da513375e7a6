package app.bridge;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import appbrand.base.runtime.util.PathUtils;

import com.tt.miniapphost.AppBrandLogger;

/**
 * The runtime's base bundles (the JS SDK files), each unpacked in a folder of its name under the
 * runtime's files.
 */
public final class BundleHelper {

    private BundleHelper() {
    }

    public static File getBundleDir(Context context, String name) {
        return new File(PathUtils.getBaseDir(context), name);
    }

    /**
     * Unpacks the bundle zip into the bundle's folder and answers the unpacked size in bytes (0
     * when it could not be unpacked); deleteZip removes the zip once it is unpacked.
     */
    public static long extract(Context context, File zip, String name, boolean deleteZip, CacheLoader.Listener listener) {
        File dir = getBundleDir(context, name);
        dir.mkdirs();
        try {
            ArchiveUtils.unzip(zip.getAbsolutePath(), dir.getAbsolutePath());
        } catch (IOException e) {
            AppBrandLogger.e("BundleHelper", "extract ", zip, " ", e);
            return 0L;
        }
        if (deleteZip) {
            zip.delete();
        }
        return ArchiveUtils.getSize(dir);
    }
}
