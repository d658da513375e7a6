package app.sdk.runtime.router;

import android.app.Activity;
import android.net.Uri;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;

/**
 * Routes a new intent that reaches the running program's container: when it opens the same
 * program again, its launch query replaces the one the program was opened with.
 */
public class IntentRouter {

    private final AppBrandApplication app;

    public IntentRouter(AppBrandApplication app) {
        this.app = app;
    }

    public void handleNewIntent() {
        Activity activity = AppbrandContext.getInst().getCurrentActivity();
        AppInfoEntity appInfo = app.getAppInfo();
        if (activity == null || appInfo == null) {
            return;
        }
        String url = activity.getIntent().getStringExtra("microapp_url");
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (appInfo.appId != null && appInfo.appId.equals(uri.getQueryParameter("app_id"))) {
            appInfo.query = uri.getQueryParameter("query");
            appInfo.bdpLaunchQuery = uri.getQueryParameter("bdp_launch_query");
        }
    }
}
