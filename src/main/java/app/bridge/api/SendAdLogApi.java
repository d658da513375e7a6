/*
 * Requires a non-empty tag and label, turns all the params into a map through SendLogV3Api.toMap,
 * and drops tag and label from that map. It then reports one analytics event named tag_label
 * carrying the rest, and answers ok right after handing the event over.
 */
package app.bridge.api;

import androidx.annotation.NonNull;

import java.util.Map;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.umeng.analytics.MobclickAgent;

/**
 * sendAdLog: an ad event of the program ("tag" and "label", the rest as its parameters) goes to
 * the app's analytics as tag_label.
 */
public final class SendAdLogApi extends AsyncApiHandler {
    public SendAdLogApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String tag = apiInvokeInfo.getParam("tag", String.class);
        String label = apiInvokeInfo.getParam("label", String.class);
        if (tag == null || tag.isEmpty() || label == null || label.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(),
                    String.format("param:%s illegal", tag == null || tag.isEmpty() ? "tag" : "label"), 20001).build());
            return;
        }
        Map<String, Object> params = SendLogV3Api.toMap(apiInvokeInfo.getParams());
        params.remove("tag");
        params.remove("label");
        // For example, tag "landing" and label "click" give the event "landing_click", and any
        // other params such as "value" go along as its parameters.
        MobclickAgent.onEventObject(getContext().getAppContext(), tag + "_" + label, params);
        callbackOk();
    }
}
