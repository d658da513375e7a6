/*
 * Handles the launch-app API by passing the parsed scheme and path to the ContextHandler service,
 * along with the app context. The outcome arrives through a LaunchAppCallback. Success calls
 * handleLaunchSuccess. A failure goes either to notifyFailure, with the reason's value and the
 * scheme, or to handleLaunchFailure, with the throwable.
 */
package app.bridge;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.LaunchAppCallback;
import com.bytedance.miniapp.SandboxAppApiRuntime;

public final class ApiLaunchAppHandler extends AbsLaunchAppDirectlyApiHandler {
    public ApiLaunchAppHandler(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handleApi(@NotNull ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ContextHandler contextHandler = getContext().getService(ContextHandler.class);
        Context context = getContext().getAppContext();
        contextHandler.invoke(context, paramParser.scheme, paramParser.path, new LaunchAppCallback() {
            @Override
            public void onLaunchAppSuccess() {
                ApiLaunchAppHandler.this.handleLaunchSuccess();
            }

            @Override
            public void onLaunchAppFail(@NotNull LaunchAppCallback.FailReason reason, @Nullable Throwable e) {
                // This branches on the enum's declaration position, so reordering the FailReason
                // constants changes each reason's path. Ordinals above 2 fall to the empty default
                // and report nothing here.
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
