/*
 * A schema that MicroSchemaEntity can parse is opened as a mini program through AppbrandSupport,
 * and the answer follows whether that open reports success. Any other string goes out as a VIEW
 * intent from the current activity, or from the app context in a new task when no activity is
 * showing. It fails with a code 0 error when no app handles it.
 */
package app.bridge.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.bridge.AsyncApiHandler;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import app.bridge.ApiResult;
import com.bytedance.miniapp.SandboxAppApiRuntime;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.entity.MicroSchemaEntity;

/**
 * openSchema and openInnerSchema: a mini program schema opens that program; any other schema is
 * handed to the app that views it.
 */
public final class OpenSchemaApi extends AsyncApiHandler {
    public OpenSchemaApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String schema = apiInvokeInfo.getParam("schema", String.class);
        if (schema == null || schema.isEmpty()) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "param:schema illegal", 20001).build());
            return;
        }
        // A non-null parse only marks the string as a mini program schema. The raw schema string,
        // not the parsed entity, is what is passed on.
        if (MicroSchemaEntity.parseFromSchema(schema) != null) {
            if (AppbrandSupport.inst().openAppbrand(schema)) {
                callbackOk();
            } else {
                callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "open schema fail", 0).build());
            }
            return;
        }
        Activity activity = getContext().getCurrentActivity();
        Context context = activity != null ? activity : getContext().getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            callbackOk();
        } catch (ActivityNotFoundException e) {
            callbackResult(ApiResult.MiniAppToast.ToastBuilder.create(getApiName(), "no app can open the schema", 0).build());
        }
    }
}
