/*
 * Common front of the launchAppDirectly call. execute reads the schema and path into a ParamParser
 * and rejects a null or empty schema with a toast result; otherwise it hands the parsed values to
 * the subclass's handleApi. The subclass then ends the call through one of the final answer
 * methods: ok on success, or a toast result that carries the reason.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * Base of launchAppDirectly: reads the app's schema ("schema") and the path to open in it
 * ("path"), and answers for the launch.
 */
public abstract class AbsLaunchAppDirectlyApiHandler extends AsyncApiHandler {

    /**
     * An inner, non-static class, so it is built from a handler instance; path is passed on even
     * when null.
     */
    public final class ParamParser {
        @Nullable
        public final String scheme;
        @Nullable
        public final String path;

        public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
            this.scheme = apiInvokeInfo.getParam("schema", String.class);
            this.path = apiInvokeInfo.getParam("path", String.class);
        }
    }

    public AbsLaunchAppDirectlyApiHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public final void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamParser paramParser = new ParamParser(apiInvokeInfo);
        if (paramParser.scheme == null || paramParser.scheme.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:schema illegal", 20001).build());
            return;
        }
        handleApi(paramParser, apiInvokeInfo);
    }

    public abstract void handleApi(@NotNull ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo);

    public final void handleLaunchSuccess() {
        callbackOk();
    }

    public final void handleLaunchFailure(@Nullable Throwable throwable) {
        // With no throwable, a general "launch failed" toast is used; otherwise makeErrorResult
        // builds the answer from the throwable.
        callbackResult(throwable != null ? makeErrorResult(throwable)
                : ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "launch failed", 0).build());
    }

    /** The app could not be launched for that reason (no such app, launch failed). */
    public final void notifyFailure(@NotNull String reason, @Nullable String scheme) {
        // Example: reason "no such app" and scheme "x" give "no such app x"; a null scheme is
        // written as "null".
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("%s %s", reason, scheme), 0).build());
    }
}
