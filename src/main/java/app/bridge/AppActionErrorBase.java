/*
 * Base for async API handlers whose helper methods end a call by passing callbackResult a
 * toast-type ApiResult, built from the handler's API name, a fixed message and 0.
 * ProfileOpenParams is a small chained builder that holds an optional followed flag and turns it
 * into a SandboxJson for passing on.
 */
package app.bridge;

import app.core.base.runtime.feature.json.SandboxJson;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AppActionErrorBase extends AsyncApiHandler {
    public final void reportNotLogin() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("not login"), 0).build());
    }

    public final void reportActivityNull() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("activity is null"), 0).build());
    }

    public final void reportUidNull() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("aweme uid is null"), 0).build());
    }

    public final void reportUnsupportedFeature() {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("feature is not supported in app"), 0).build());
    }

    /**
     * The uid is inserted through %s, so a null uid shows up as the text "null" in the message.
     */
    public final void openUserProfile(String uid) {
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), String.format("openAwemeUserProfile:%s", uid), 0).build());
    }

    public static final class ProfileOpenParams {
        @Nullable
        public Boolean hasFollowed;

        @NotNull
        public static ProfileOpenParams create() {
            return new ProfileOpenParams();
        }

        @NotNull
        public ProfileOpenParams setHasFollowed(@Nullable Boolean hasFollowed2) {
            this.hasFollowed = hasFollowed2;
            return this;
        }

        @NotNull
        public SandboxJson toParams() {
            SandboxJson params = new SandboxJson();
            // The key is written even when hasFollowed is null.
            params.put("hasFollowed", this.hasFollowed);
            return params;
        }
    }

    public AppActionErrorBase(@NotNull SandboxAppApiRuntime sandboxAppApiRuntime, @NotNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }
}
