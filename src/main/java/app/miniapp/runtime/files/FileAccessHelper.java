package app.miniapp.runtime.files;

import androidx.annotation.NonNull;

import java.io.File;

import app.activity.proxy.AppBrandApplication;
import app.bridge.UserFileManager;

/**
 * Gets a program file ready to be read in place: the folder its program path maps to is made if
 * missing.
 */
public final class FileAccessHelper {
    private FileAccessHelper() {
    }

    public static void prepare(@NonNull String path) {
        File file = new File(AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCachePath(path));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
