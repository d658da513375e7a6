/*
 * Deletes the file named by the request's path and maps the kind of response to a success callback
 * or an error result. Each error message names the API and, when the path is non-empty, the path
 * after a space.
 */
package app.bridge;

import android.text.TextUtils;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import org.jetbrains.annotations.NotNull;

/**
 * Turns the error from deleting paramParser.filePath into a callback for the calling API.
 */
public final class FileErrorApiHandler extends PermissionCheckedApi {
    @Override
    public void doHandle(@NotNull FilePathParam paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        RequestHandlerBase requestHandlerBase = this.getContext().getService(RequestHandlerBase.class);
        String requestPath = paramParser.filePath;
        // A null path is sent as an empty string, because the request needs a non-null path.
        DeleteFileRequest req = new DeleteFileRequest(requestPath == null ? "" : requestPath);
        // The branch is chosen by the enum ordinal, so reordering that enum changes which message
        // each error gets. Ordinal 0 means success, 4 means a missing file, 3 and 9 go to
        // buildPermissionDenied, and 1 and every other value give "permission denied".
        int errorOrdinal = requestHandlerBase.createResponse(req).type.ordinal();
        String convertErrorToJson;
        switch (errorOrdinal){
            case 0:
                this.callbackOk();
                break;
            case 1:
                String apiName = this.getApiName();
                convertErrorToJson = paramParser.filePath;
                String id = "";
                if (convertErrorToJson != null) {
                    // For example, with the path "a/b.txt" the message reads "permission denied,
                    // <api name> a/b.txt"; with an empty path it ends right after the API name.
                    if (!TextUtils.isEmpty(convertErrorToJson)) {
                        id = " " + convertErrorToJson;
                    }
                }
                String title = this.getApiName();
                String printf = String.format("permission denied, %s%s", apiName, id);
                this.callbackResult(ApiResult.Builder.Companion.create(title, printf, 0).build());
                break;
            case 3:
                apiName = this.getApiName();
                convertErrorToJson = paramParser.filePath;
                id = "";
                // TextUtils.isEmpty is true for null as well, so no separate null check is needed
                // here.
                if (!TextUtils.isEmpty(convertErrorToJson)) {
                    id = " " + convertErrorToJson;
                }
                // The suffix passed here already carries its leading space, or is empty.
                this.buildPermissionDenied(apiName, id);
                break;
            case 4:
            {
                apiName = this.getApiName();
                convertErrorToJson = paramParser.filePath;
                id = "";
                if (convertErrorToJson != null) {
                    if (!TextUtils.isEmpty(convertErrorToJson)) {
                        id = " " + convertErrorToJson;
                    }
                }
                title = this.getApiName();
                // This is the same format as the permission message, with "no such file or
                // directory" as the prefix.
                printf = String.format("no such file or directory, %s%s", apiName, id);
                this.callbackResult(ApiResult.Builder.Companion.create(title, printf, 0).build());
                break;
            }
            case 9:
            {
                String api = this.getApiName();
                String path = paramParser.filePath;
                String suffix = "";
                if (!TextUtils.isEmpty(path)) {
                    suffix = " " + path;
                }
                this.buildPermissionDenied(api, suffix);
                break;
            }
            default:
            {
                apiName = getApiName();
                convertErrorToJson = paramParser.filePath;
                id = "";
                if (convertErrorToJson != null) {
                    if (!TextUtils.isEmpty(convertErrorToJson)) {
                        id = " " + convertErrorToJson;
                    }
                }

                title = getApiName();
                // Error kinds without a case of their own get the same permission-denied message
                // as ordinal 1.
                printf = String.format("permission denied, %s%s", apiName, id);
                this.callbackResult(ApiResult.Builder.Companion.create(title, printf, 0).build());
                break;
            }
        }
    }

    public FileErrorApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
