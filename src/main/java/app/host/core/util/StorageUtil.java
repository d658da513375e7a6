package app.host.core.util;

import android.content.Context;

import java.io.File;

/**
 * Storage folders of the host: the app's own folder on external storage, or its internal files
 * folder where there is no external storage.
 */
public class StorageUtil {

    public static File getExternalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
