/*
 * Answers a file-info request by checking the path, checking read permission through
 * UserFileManager, mapping it to a cached real path, and then describing either that one file or
 * each direct child of a directory. Every outcome, errors included, is returned as a
 * FileInfoResult carrying a ResultType; success results also carry a list of FileInfo entries.
 * buildFileInfo turns a File into its temp-path form plus its modification time and size, and it
 * is reached through the shared INSTANCE created in the static block.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.ResultType;
import com.tt.miniapphost.AppBrandLogger;

import app.activity.proxy.AppBrandApplication;
import app.host.core.log.EventLogger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GetFileInfoHandler {
    public static final GetFileInfoHandler INSTANCE;

    @JvmStatic
    @NotNull
    public static final FileInfoResult handle(@NotNull FileInfoRequest request) throws IOException {
        String filePath = request.filePath;
        // Null or empty paths are rejected before any service lookup, so the permission check
        // never sees them.
        if (TextUtils.isEmpty(filePath)) {
            return new FileInfoResult(ResultType.PARAM_ERROR);
        } else {
            AppBrandApplication application = AppBrandApplication.getInstance();
            UserFileManager fileModule = application.getServiceContext().getService(UserFileManager.class);
            if (!fileModule.canReadPath(filePath)) {
                return new FileInfoResult(ResultType.READ_PERMISSION_DENIED);
            } else {
                // Permission is checked on the path as the caller gave it; only after that is it
                // mapped to the on-disk location that is actually opened.
                String realPath = fileModule.getCachePath(filePath);
                File file = new File(realPath);
                if (!file.exists()) {
                    return new FileInfoResult(ResultType.NO_SUCH_FILE);
                } else {
                    String tag = "GetFileInfoHandler";
                    // Dispatches on the enum position of the requested type: the first constant
                    // asks about a single regular file, the second about a directory's contents.
                    switch (request.fileType.ordinal()) {
                        case 0:
                            if (!file.isFile()) {
                                return new FileInfoResult(ResultType.NOT_FILE);
                            } else {
                                ResultType fileStatus = ResultType.SUCCESS;
                                List fileInfoList = CollectionsKt.listOf(INSTANCE.buildFileInfo(file));
                                return new FileInfoResult(fileStatus, fileInfoList);
                            }
                        case 1:
                            if (!file.isDirectory()) {
                                return new FileInfoResult(ResultType.NOT_DIRECTORY);
                            } else {
                                ResultType status = ResultType.SUCCESS;
                                GetFileInfoHandler handler = INSTANCE;
                                // listFiles returns null when the directory cannot be listed,
                                // which here becomes a success with an empty list; a directory
                                // with three entries yields three FileInfo items, without
                                // descending into subdirectories.
                                File[] children = file.listFiles();
                                List<FileInfo> fileInfos = new ArrayList<>();
                                if (children != null) {
                                    File item;
                                    int length = children.length;

                                    for (int i = 0; i < length; ++i) {
                                        item = children[i];
                                        fileInfos.add(handler.buildFileInfo(item));
                                    }
                                }

                                return new FileInfoResult(status, fileInfos);
                            }
                        // Any other ordinal is logged locally, reported as an event and answered
                        // with a generic failure.
                        default:
                            AppBrandLogger.e(tag, "unsupported file type");
                            EventLogger.report(tag, "unsupported file type");
                            return new FileInfoResult(ResultType.FAIL);
                    }
                }
            }
        }
    }

    private final FileInfo buildFileInfo(File file) throws IOException {
        AppBrandApplication application = AppBrandApplication.getInstance();
        UserFileManager pathManager = application.getServiceContext().getService(UserFileManager.class);
        // The temp-path mapping receives the resolved form, with symlinks and dot segments
        // removed; resolving can throw IOException, which propagates out of handle.
        String canonicalPath = file.getCanonicalPath();
        String temp = pathManager.getTempPath(canonicalPath);
        long lastModified = file.lastModified();
        long length = file.length();
        return new FileInfo(temp, lastModified, length);
    }

    static {
        GetFileInfoHandler getfileinfoHandler = new GetFileInfoHandler();
        INSTANCE = getfileinfoHandler;
    }
}
