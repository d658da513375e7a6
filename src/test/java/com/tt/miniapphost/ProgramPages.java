package com.tt.miniapphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.json.JSONObject;
import org.json.JSONTokener;

import app.miniapp.host.ComponentRegistry;
import app.miniapp.loader.AppContext;

/** For the container's tests: the host a program runs under, and the answers its page hears. */
public final class ProgramPages {

    /** The program's context over the given host. */
    public static void initHost(Application app, AppContext host) {
        AppbrandContext.init(app, new IAppbrandInitializer() {
            @Override
            public AppContext createEssentialDepend() {
                return host;
            }

            @Override
            public void init(Application application, String processName, boolean isMainProcess) {
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public ComponentRegistry createOptionDepend() {
                return null;
            }
        });
    }

    /** The answer to the call, once the container's page got it; the main looper's clock moves by step each try. */
    public static JSONObject answer(Activity activity, int callbackId, Duration step) throws Exception {
        String prefix = "invokeHandler(" + callbackId + ",";
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            WebView webView = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(prefix)) {
                String quoted = js.substring(js.indexOf(prefix) + prefix.length(), js.lastIndexOf(')'));
                return new JSONObject(new JSONTokener(quoted).nextValue().toString());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + callbackId);
    }
}
