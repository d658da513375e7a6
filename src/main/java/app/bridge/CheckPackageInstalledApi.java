package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import runtime.internal.check.ParamValidator;

public final class CheckPackageInstalledApi extends ApiHandlerBase {
    public CheckPackageInstalledApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        // Both arguments must be non-null; the check runs after the super call.
        ParamValidator.requireNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        ParamValidator.requireNotNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    public void handle(@NotNull ApiHandlerBase.ParamParser paramParser, @NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamValidator.requireNotNull(paramParser, "paramParser");
        ParamValidator.requireNotNull(apiInvokeInfo, "apiInvokeInfo");
        // A null or empty packageName gets a missing-param error, not a false result.
        if (TextUtils.isEmpty(paramParser.packageName)) {
            this.respond(ApiErrors.Companion.missingParam(this.getApiContext(), "packageName"));
        } else {
            ContextHandler contextHandler = getRuntime().getService(ContextHandler.class);
            Context context = getRuntime().getContext();
            String packageName = paramParser.packageName;
            ParamValidator.requireValueNotNull((Object) packageName, "paramParser.packageName");
            // "Installed" here means whatever ContextHandler.canHandle reports for this package
            // with the runtime context.
            boolean installed = contextHandler.canHandle(context, packageName);
            // The success payload carries only the boolean.
            this.respond(ResultBuilder.ok().put(Boolean.valueOf(installed)).build());
        }
    }
}
