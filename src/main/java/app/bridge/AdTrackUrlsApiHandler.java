/*
 * Forwards a mini-app's ad tracking URLs to the AbstractBridgeHandler service and then reports
 * success. If that service is missing or disabled, it replies with a "feature is not supported"
 * result instead, and no listener is notified.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.AppBrandLogger;

import java.util.ArrayList;

import org.json.JSONException;

public class AdTrackUrlsApiHandler  extends AbstractRequestHandler {

    public AdTrackUrlsApiHandler(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void handle(@NonNull AbstractRequestHandler.RequestParams requestParams, @NonNull ApiInvokeInfo apiInvokeInfo) {
        AbstractBridgeHandler abstractBridgeHandler = this.getContext().getService(AbstractBridgeHandler.class);
        if (abstractBridgeHandler != null && abstractBridgeHandler.isEnabled()) {
            //这里的urls的数据类型是JSONArray
            ArrayList<String> arrayList = new ArrayList<>();
            // When urls is null, the listeners still get notified, with an empty list.
            if (requestParams.urls != null) {
                int size = requestParams.urls.length();
                for (int i = 0; i < size; i++) {
                    try {
                        // An element that cannot be read as a string is logged and skipped, so the
                        // list can be shorter than urls.
                        arrayList.add(requestParams.urls.getString(i));
                    } catch (JSONException e) {
                        AppBrandLogger.e("AdTrackUrlsApiHandler", e);
                    }
                }
            }
            abstractBridgeHandler.notifyListeners(arrayList, requestParams.params);
            this.callbackOk();
        } else {
            // String.format with no arguments returns the text unchanged.
            this.callbackResult(ApiResult.Builder.Companion.create(this.getApiName(), String.format("feature is not supported in app", new Object[0]), 0).build());
        }
    }

}
