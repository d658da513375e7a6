package appbrand.base.runtime.util;

import android.content.Context;

import java.io.File;

/**
 * Where the mini-program runtime keeps its files: a folder in the app's private files.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static File getBaseDir(Context context) {
        return new File(context.getFilesDir(), "appbrand");
    }
}
