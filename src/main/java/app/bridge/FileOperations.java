/*
 * Lists the entry names of a directory the running program named. It checks in turn that the path
 * is non-empty, that UserFileManager lets the program read it, and that the mapped path exists and
 * is a directory. Each failed check returns its own ResultType, and any exception returns FAIL
 * with the exception attached.
 */
package app.bridge;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.activity.proxy.AppBrandApplication;
import com.bytedance.miniapp.ResultType;

/**
 * readdir's step: the entry names of a program directory the program may read.
 */
public final class FileOperations {
    private FileOperations() {
    }

    @NotNull
    public static ReadDirResult readDir(@NotNull ReadDirRequest request) {
        String dirPath = request.dirPath;
        if (TextUtils.isEmpty(dirPath)) {
            return new ReadDirResult(ResultType.PARAM_ERROR);
        }
        try {
            UserFileManager userFileManager = AppBrandApplication.getInstance().getServiceContext().getService(UserFileManager.class);
            if (!userFileManager.canReadPath(dirPath)) {
                return new ReadDirResult(ResultType.READ_PERMISSION_DENIED);
            }
            File dir = new File(userFileManager.getCachePath(dirPath));
            if (!dir.exists()) {
                return new ReadDirResult(ResultType.NO_SUCH_FILE);
            }
            if (!dir.isDirectory()) {
                return new ReadDirResult(ResultType.NOT_DIRECTORY);
            }
            // File.list gives null on an I/O error, which ends as SUCCESS with an empty list;
            // names come in the file system's order, unsorted.
            String[] names = dir.list();
            List<String> files = new ArrayList<>();
            if (names != null) {
                for (String name : names) {
                    files.add(name);
                }
            }
            return new ReadDirResult(ResultType.SUCCESS, files);
        } catch (Exception e) {
            ReadDirResult result = new ReadDirResult(ResultType.FAIL);
            result.setError(e);
            return result;
        }
    }
}
