package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.IAppbrandInitializer;
import com.tt.miniapphost.MiniAppContainerActivity;

import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miniapp.host.ComponentRegistry;
import app.miniapp.loader.AppContext;

/** getHostLaunchQuery and its Sync form: the query the host opened the program with. */
@RunWith(RobolectricTestRunner.class)
public class HostLaunchQueryApiTest {

    private MiniAppContainerActivity activity;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        AppbrandContext.init(app, new IAppbrandInitializer() {
            @Override
            public AppContext createEssentialDepend() {
                return (AppContext) Proxy.newProxyInstance(AppContext.class.getClassLoader(),
                        new Class<?>[]{AppContext.class}, (proxy, method, args) -> null);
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
        activity = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index&bdp_launch_query=%7B%22city%22%3A%22Oslo%22%7D")).setup().get();
    }

    private JSONObject call(String api, String args, int callbackId) throws Exception {
        activity.invoke(api, args, callbackId);
        String prefix = "invokeHandler(" + callbackId + ",";
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) activity
                    .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(prefix)) {
                String quoted = js.substring(js.indexOf(prefix) + prefix.length(), js.lastIndexOf(')'));
                return new JSONObject(new JSONTokener(quoted).nextValue().toString());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    @Test
    public void launchQueryIsTheOneInTheSchema() throws Exception {
        JSONObject answer = call("getHostLaunchQuery", "{}", 1);
        assertEquals("getHostLaunchQuery:ok", answer.getString("errMsg"));
        assertEquals("{\"city\":\"Oslo\"}", answer.getString("launchQuery"));
        assertEquals("{\"city\":\"Oslo\"}", call("getHostLaunchQuerySync", "{}", 2).getString("launchQuery"));
    }
}
