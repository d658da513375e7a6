/*
 * Tries each non-empty link in order as a VIEW intent and stops at the first one an app accepts,
 * answering ok. If every link fails or is empty, it answers with a code 0 error. The current
 * activity is used when there is one; otherwise the app context starts the intent with
 * FLAG_ACTIVITY_NEW_TASK, which Android requires outside an activity.
 */
package app.bridge.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import org.json.JSONArray;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * openAdLandPageLinks: opens the first of the ad's landing page links ("links") that an app on
 * the device can show.
 */
public final class OpenAdLandPageLinksApi extends AsyncApiHandler {
    public OpenAdLandPageLinksApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        JSONArray links = apiInvokeInfo.getParam("links", JSONArray.class);
        if (links == null || links.length() == 0) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:links illegal", 20001).build());
            return;
        }
        Activity activity = getContext().getCurrentActivity();
        Context context = activity != null ? activity : getContext().getAppContext();
        for (int i = 0; i < links.length(); i++) {
            // An entry that is not a string is taken by its string form; empty entries are
            // skipped.
            String link = links.optString(i);
            if (link.isEmpty()) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                callbackOk();
                return;
            } catch (ActivityNotFoundException ignored) {
                // the next link
            }
        }
        callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "no link can be opened", 0).build());
    }
}
