/*
 * Reads a whole file into a UTF-8 string, and deletes files or whole directory trees on disk.
 * readFile does not throw: it returns null for a missing path or when an I/O error occurs, logging
 * the error in that case. delete is the entry point for removal. It skips null or absent targets
 * and passes directories to deleteRecursively, which walks the tree depth-first.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Pattern;

public class FileUtil {
    private static final String TAG = "FileUtil";

    static {
        // compiled for its side effect only; the result is not kept
        Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*", Pattern.CASE_INSENSITIVE);
    }

    public FileUtil() {
    }

    public static String readFile(String path) {
        String content = null;
        // A null path, or one that does not exist, returns null before any stream is opened.
        if (path == null || !(new File(path)).exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            // Closing here and again in finally is harmless; the finally close is what releases
            // the stream when read throws first.
            fileInputStream.close();
            byteArrayOutputStream.close();
            content = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } catch (FileNotFoundException e) {
            Logger.warn(TAG, e);
        } catch (IOException e) {
            Logger.warn(TAG, e);
        } finally {
            if (fileInputStream != null) {try {fileInputStream.close();} catch (IOException e) {Logger.warn(TAG, e);}}
        }
        return content;
    }

    public static void deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Children are removed before their parent because File.delete does not remove a
                // directory that still has entries.
                if (files[i].isDirectory()) {deleteRecursively(files[i]);} else {files[i].delete();}
            }
            directory.delete();
        }
    }

    /** Deletes a file, or a folder with everything in it; a missing one is left as it is. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteRecursively(file);
        } else {
            file.delete();
        }
    }
}
