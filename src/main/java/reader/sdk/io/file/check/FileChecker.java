package reader.sdk.io.file.check;

import java.io.File;

/**
 * A played or downloaded file is valid when it is a readable, non-empty regular file.
 */
public final class FileChecker {

    private FileChecker() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
