package app.bridge;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.LaunchAppCallback;
import com.bytedance.miniapp.SandboxAppApiRuntime;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u001c\u0010\u0007\u001a\u00020\b2\n\u0010\t\u001a\u00060\nR\u00020\u00012\u0006\u0010\u000b\u001a\u00020\fH\u0016\u00a8\u0006\r", d2 = {"Lcom/bytedance/bdp/cpapi/impl/handler/extra/ApiLaunchAppHandler;", "Lcom/bytedance/bdp/cpapi/apt/api/common/handler/AbsLaunchAppDirectlyApiHandler;", "sandboxAppApiRuntime", "Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;", "apiInfoEntity", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;", "(Lcom/bytedance/bdp/cpapi/impl/SandboxAppApiRuntime;Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInfoEntity;)V", "handleApi", "", "paramParser", "Lcom/bytedance/bdp/cpapi/apt/api/common/handler/AbsLaunchAppDirectlyApiHandler$ParamParser;", "apiInvokeInfo", "Lcom/bytedance/bdp/appbase/service/protocol/api/entity/ApiInvokeInfo;", "bdp-cpapi_baseRelease"}, k = 1, mv = {1, 1, 16})
public final class ApiLaunchAppHandler extends AbsLaunchAppDirectlyApiHandler {
    public ApiLaunchAppHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handleApi(@NotNull ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ContextHandler contextHandler = getHostContext().getService(ContextHandler.class);
        Context context = getHostContext().getAppContext();
        String scheme = paramParser.scheme;
        contextHandler.invoke(context, scheme, paramParser.path, new LaunchAppCallback() {
            @Override
            public void onLaunchAppSuccess() {
                ApiLaunchAppHandler.this.handleLaunchSuccess();
            }

            @Override
            public void onLaunchAppFail(@NotNull LaunchAppCallback.FailReason reason, @Nullable Throwable e) {
                switch (reason.ordinal()) {
                    case 0:
                    case 1:
                        notifyFailure(reason.getValue(), paramParser.scheme);
                        break;
                    case 2:
                        ApiLaunchAppHandler.this.handleLaunchFailure(e);
                        break;
                    default:
                }
            }
        });
    }
}
