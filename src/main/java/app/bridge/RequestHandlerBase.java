/*
 * Abstract file-service base bound to a HostContext; subclasses supply preparation, quota checking
 * and handlers that turn file requests into results, with the reader and writer creators allowed
 * to throw IOException.
 */
package app.bridge;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

public abstract class RequestHandlerBase extends BaseService<HostContext> {

    public abstract void prepare();

    @NotNull
    public abstract FileInfoResult createWriter(@NotNull FileInfoRequest request) throws IOException;

    @NotNull
    public abstract SaveFileResult createReader(@NotNull SaveFileRequest request) throws IOException;

    public abstract boolean checkQuota(long size);

    @NotNull
    public abstract BaseResult createResponse(@NotNull DeleteFileRequest request);

    public RequestHandlerBase(@NotNull HostContext context) {
        super(context);
    }
}
