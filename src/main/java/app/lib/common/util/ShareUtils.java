package app.lib.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a saved picture to the system share sheet, through the app's file provider
 * (authority: package name + ".fileprovider").
 */
public class ShareUtils {

    /** Returns false when the file does not exist. */
    public static boolean shareImage(Activity activity, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
