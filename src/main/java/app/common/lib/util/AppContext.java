package app.common.lib.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uris the app hands out for its own files.
 */
public class AppContext {

    /**
     * A content Uri for file from the app's FileProvider, whose authority is the package name
     * followed by authoritySuffix.
     */
    public static Uri getFileUri(Context context, File file, String authoritySuffix) {
        return FileProvider.getUriForFile(context, context.getPackageName() + authoritySuffix, file);
    }
}
