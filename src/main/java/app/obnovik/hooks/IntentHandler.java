/*
 * Declares hooks for scheme requests. They check whether a request can be served, resolve a URL
 * from the request and a parameter map, and run three steps that apply those parameters to an
 * intent. A launch step follows. The defaultHandler field is an interface constant, so it is
 * implicitly public static final.
 */
package app.obnovik.hooks;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.route.SchemeRequest;

public interface IntentHandler {
    boolean canHandle(Context context, SchemeRequest requestedScheme);

    String resolveUrl(SchemeRequest scheme, HashMap<String, String> params);

    void putExtras(HashMap<String, String> params,
                   Intent activityIntent);

    void postProcess(HashMap<String, String> params,
                     Intent intent);

    void preload(HashMap<String, String> params,
                 Intent intent);

    void launch(Context context,
                String scheme_or_url_of_addr0,
                Intent intent);

    /**
     * Default is empty
     */
    IntentHandler defaultHandler = new EmptyIntentHandler();
}
