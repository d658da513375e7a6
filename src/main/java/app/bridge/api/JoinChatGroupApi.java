package app.bridge.api;

import androidx.annotation.NonNull;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * joinChatGroup: joins the user to one of the program's chat groups ("groupId"). This app has no
 * chat groups, so a well-formed call is answered not supported.
 */
public final class JoinChatGroupApi extends AsyncApiHandler {
    public JoinChatGroupApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String groupId = apiInvokeInfo.getParam("groupId", String.class);
        if (groupId == null || groupId.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:groupId illegal", 20001).build());
            return;
        }
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "feature is not supported in app", 0).build());
    }
}
