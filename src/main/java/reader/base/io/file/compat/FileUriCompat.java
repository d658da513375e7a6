package reader.base.io.file.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Gives an intent a file to open: the app's file provider's content uri, readable by the opener,
 * or the file's own uri for a file outside the provider's folders. The intent keeps its type.
 */
public final class FileUriCompat {
    private FileUriCompat() {
    }

    public static void setDataForFile(Context context, File file, Intent intent) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, intent.getType());
    }
}
