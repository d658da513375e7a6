/*
 * Validates the path and the algorithm, then asks the sandbox file service about the path. The
 * service's result decides between success and the no-such-file, not-a-file and permission errors.
 * On success the size comes from the service's FileInfo, while the digest is computed here by
 * reading the file at the cache path UserFileManager maps the program path to.
 */
package app.bridge.api;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.jetbrains.annotations.NotNull;

import app.bridge.AbsSyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import app.bridge.FileInfo;
import app.bridge.FileInfoRequest;
import app.bridge.FileInfoResult;
import app.bridge.FileServiceImpl;
import app.bridge.FileType;
import app.bridge.RequestHandlerBase;
import app.bridge.UserFileManager;
import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * getFileInfo: the size of a program file and its digest (md5 unless digestAlgorithm is "sha1"),
 * from the sandbox file service.
 */
public final class GetFileInfoApi extends AbsSyncApiHandler {

    public GetFileInfoApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @NotNull
    @Override
    public ApiResult invokeSync(@NotNull ApiInvokeInfo apiInvokeInfo) throws IOException {
        String filePath = apiInvokeInfo.getParam("filePath", String.class);
        String algorithm = apiInvokeInfo.getParam("digestAlgorithm", String.class);
        // The path is added to error messages only when it is non-empty. For example, "a.txt"
        // gives "no such file or directory, <api> a.txt", while null or "" adds nothing.
        String suffix = TextUtils.isEmpty(filePath) ? "" : " " + filePath;
        if (filePath == null) {
            return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s%s", getApiName(), suffix), 20001).build();
        }
        // A missing algorithm defaults to md5. Only lower-case "md5" and "sha1" are accepted, so
        // "MD5" or "sha256" is rejected with 20001.
        if (algorithm == null) {
            algorithm = "md5";
        } else if (!"md5".equals(algorithm) && !"sha1".equals(algorithm)) {
            return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("invalid digestAlgorithm %s", algorithm), 20001).build();
        }
        FileServiceImpl service = (FileServiceImpl) getContext().getService(RequestHandlerBase.class);
        FileInfoResult result = service.createWriter(new FileInfoRequest(filePath, FileType.FILE));
        // Only SUCCESS reads the file; every other outcome answers from the result type alone.
        switch (result.type) {
            case SUCCESS:
                // The first FileInfo in the result is taken as this file's info.
                FileInfo info = result.getFileInfos().get(0);
                File file = new File(getContext().getService(UserFileManager.class).getCachePath(filePath));
                SandboxJson data = new SandboxJson().put("size", info.size).put("digest", digest(file, algorithm));
                return makeOkResult(data);
            case NO_SUCH_FILE:
                return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("no such file or directory, %s%s", getApiName(), suffix), 21102).build();
            case NOT_FILE:
                return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("not a file, %s%s", getApiName(), suffix), 21103).build();
            // Any other result type is reported as permission denied with 21101.
            default:
                return ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("permission denied, %s%s", getApiName(), suffix), 21101).build();
        }
    }

    /**
     * Streams the file in 8 KB chunks through MD5 or SHA-1 and returns the hash as lower-case hex,
     * two characters per byte: md5 gives 32 characters, sha1 gives 40. A missing algorithm
     * provider becomes an IOException, which invokeSync passes on.
     */
    private static String digest(File file, String algorithm) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("sha1".equals(algorithm) ? "SHA-1" : "MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x keeps the leading zero and prints a byte unsigned: 0x0a becomes "0a", and -1
            // becomes "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
