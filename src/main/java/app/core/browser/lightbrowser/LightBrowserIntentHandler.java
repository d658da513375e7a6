package app.core.browser.lightbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.obnovik.hooks.IntentHandler;
import app.route.SchemeRequest;

/**
 * The app's intent handler for the light browser: the page URL comes from the "url" param, the
 * other params go along as string extras, and the browser is started with the URL in "url".
 */
public class LightBrowserIntentHandler implements IntentHandler {

    @Override
    public boolean canHandle(Context context, SchemeRequest request) {
        return false;
    }

    @Override
    public String resolveUrl(SchemeRequest request, HashMap<String, String> params) {
        return params == null ? null : params.remove("url");
    }

    @Override
    public void putExtras(HashMap<String, String> params, Intent intent) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
    }

    @Override
    public void postProcess(HashMap<String, String> params, Intent intent) {
    }

    @Override
    public void preload(HashMap<String, String> params, Intent intent) {
    }

    /**
     * Without a URL nothing starts. A context that is not an activity starts it in a new task.
     */
    @Override
    public void launch(Context context, String url, Intent intent) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
