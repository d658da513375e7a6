/*
 * Reads and writes whole files by path for the sandbox file APIs, and finds files of the unpacked
 * code package through the running application's UserFileManager service. Reads go through
 * readBytes and then bytesToString; writes go through writeString and then writeBytes. Failures
 * come back as false or null, except copyPkgFile, where an IOException from the copy passes to the
 * caller.
 */
package app.activity.proxy.util;

import androidx.annotation.Nullable;

import java.io.File;

import app.activity.proxy.AppBrandApplication;
import app.bridge.ArchiveUtils;
import app.bridge.PkgFile;
import app.bridge.UserFileManager;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;

/**
 * Whole-file reads and writes of the sandbox file APIs; each reports failure as false or null.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        // The try-with-resources block closes the stream even when write throws. A missing parent
        // directory makes the open fail, so the method returns false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeString(String path, String text, String encoding) {
        try {
            // An encoding name the platform doesn't know gives false before any file is opened.
            return writeBytes(path, text.getBytes(encoding));
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    @Nullable
    public static byte[] readBytes(String path) {
        File file = new File(path);
        // A missing path and a directory both give null here, without an exception.
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public static String readTextFile(String path, String encoding) {
        byte[] bytes = readBytes(path);
        return bytes == null ? null : bytesToString(bytes, encoding);
    }

    @Nullable
    public static String bytesToString(byte[] bytes, String encoding) {
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The unpacked code package's file at that program path, null when it has none. */
    @Nullable
    public static PkgFile getPkgFile(String path) {
        // The application maps UserFileManager to PathService, makes it once and shares it for the
        // running program.
        File file = new File(AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCachePath(path));
        return file.isFile() ? new PkgFile(file.getName(), 0, (int) file.length()) : null;
    }

    /** Copies the code package's file at that program path to dir/name. */
    public static boolean copyPkgFile(String path, String dir, String name) throws IOException {
        File source = new File(AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class).getCachePath(path));
        // A missing source gives false, but a copy that fails partway throws.
        if (!source.isFile()) {
            return false;
        }
        ArchiveUtils.copy(source, new File(dir, name), false);
        return true;
    }
}
