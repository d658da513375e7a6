package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * One link of the runtime's pre-handler chain: it looks at a call before its handler runs and may
 * answer it instead (a non-null Outcome); otherwise the next link looks.
 */
public abstract class ApiPreHandler {
    @NotNull
    private final SandboxAppApiRuntime apiRuntime;
    @Nullable
    private ApiPreHandler next;

    /** A call held back by a link (waiting for the user), to be continued later. */
    public static final class InvokeContext {
        @NotNull
        public final ApiInvokeInfo apiInvokeInfo;
        @NotNull
        public final BaseApiHandler apiHandler;

        public InvokeContext(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
            this.apiInvokeInfo = apiInvokeInfo;
            this.apiHandler = apiHandler;
        }
    }

    public ApiPreHandler(@NotNull SandboxAppApiRuntime apiRuntime) {
        this.apiRuntime = apiRuntime;
    }

    @NotNull
    public final SandboxAppApiRuntime getApiRuntime() {
        return apiRuntime;
    }

    /** Appends a link at the end of this chain. */
    public final void setNext(@Nullable ApiPreHandler handler) {
        if (handler == this) {
            return;
        }
        if (next == null) {
            next = handler;
        } else {
            next.setNext(handler);
        }
    }

    /** Runs this link, then the following ones, until one answers. */
    @Nullable
    public final Outcome handleApiInvoke(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler) {
        Outcome result = preHandleApi(apiInvokeInfo, apiHandler);
        if (result != null) {
            return result;
        }
        return next != null ? next.handleApiInvoke(apiInvokeInfo, apiHandler) : null;
    }

    @Nullable
    public abstract Outcome preHandleApi(@NotNull ApiInvokeInfo apiInvokeInfo, @NotNull BaseApiHandler apiHandler);

    /** Goes on with a held-back call: the links after this one, then the handler. */
    @NotNull
    public final Outcome continueInvoke(@NotNull InvokeContext invokeContext) {
        Outcome result = next != null ? next.handleApiInvoke(invokeContext.apiInvokeInfo, invokeContext.apiHandler) : null;
        return result != null ? result : invokeContext.apiHandler.invoke(invokeContext.apiInvokeInfo);
    }
}
