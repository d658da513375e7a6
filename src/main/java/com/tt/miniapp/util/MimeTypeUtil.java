package com.tt.miniapp.util;

import android.webkit.MimeTypeMap;

/**
 * The MIME type of a file name, from its extension; plain text when the extension is unknown.
 */
public final class MimeTypeUtil {

    private MimeTypeUtil() {
    }

    public static String getMimeType(String name) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        if ("js".equals(extension)) {
            return "application/javascript";
        }
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "text/plain";
    }
}
