/*
 * Answers an asynchronous bridge call that reports whether a package is installed. The nested
 * parser reads "packageName" from the call. An empty or absent name produces a missing-parameter
 * result. Otherwise the ContextHandler service's canHandle check, run against the app context,
 * becomes the boolean returned under "installed".
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;

import app.core.base.runtime.feature.json.SandboxJson;
import runtime.internal.check.ParamValidator;

public final class CheckPackageInstalledApi extends AsyncApiHandler {
    /** The call's "packageName". */
    public static final class ParamParser {
        public final String packageName;

        public ParamParser(@NotNull ApiInvokeInfo apiInvokeInfo) {
            this.packageName = apiInvokeInfo.getParam("packageName", String.class);
        }
    }

    public CheckPackageInstalledApi(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
        ParamValidator.requireNotNull(sandboxAppApiRuntime, "sandboxAppApiRuntime");
        ParamValidator.requireNotNull(apiInfoEntity, "apiInfoEntity");
    }

    @Override
    public void execute(@NotNull ApiInvokeInfo apiInvokeInfo) {
        ParamParser paramParser = new ParamParser(apiInvokeInfo);
        ParamValidator.requireNotNull(apiInvokeInfo, "apiInvokeInfo");
        // isEmpty is true for both null and "", so an absent key and an empty string both get the
        // same missing-parameter result.
        if (TextUtils.isEmpty(paramParser.packageName)) {
            this.callbackResult(ParamErrors.INSTANCE.missingParam(this.getApiName(), "packageName"));
        } else {
            ContextHandler contextHandler = getContext().getService(ContextHandler.class);
            Context context = getContext().getAppContext();
            String packageName = paramParser.packageName;
            ParamValidator.requireValueNotNull(packageName, "paramParser.packageName");
            // The canHandle answer for this context and name is passed through unchanged as the
            // reported flag.
            boolean installed = contextHandler.canHandle(context, packageName);
            // The success payload has a single key, for example {"installed": false} when
            // canHandle returns false.
            this.callbackOk(new SandboxJson().put("installed", Boolean.valueOf(installed)));
        }
    }
}
