package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.to.base.activity.ToWebViewActivity;
import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.entity.MicroSchemaEntity;

/**
 * The host's schema router: a "webview" schema (its url, title) opens the app's web page, a mini
 * program schema opens that program, any other schema goes to the app that views it.
 */
public final class RouterServiceImpl implements RouterService {

    @Override
    public boolean openSchema(Context context, String schema) {
        if (context == null || schema == null || schema.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(schema);
        if ("webview".equals(uri.getHost())) {
            String url = uri.getQueryParameter("url");
            if (url == null || url.isEmpty()) {
                return false;
            }
            ToWebViewActivity.start(context, url, uri.getQueryParameter("title"));
            return true;
        }
        if (MicroSchemaEntity.parseFromSchema(schema) != null) {
            return AppbrandSupport.inst().openAppbrand(schema);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
