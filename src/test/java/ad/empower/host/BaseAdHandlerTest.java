/*
 * Each test drives an anonymous BaseAdHandler through loadAd and reads the code id that the
 * handler hands to onAdReady. Before each test, a local dispatcher server started from stub data
 * is published through a system property, the default code id is set on AdConfig, and a real
 * activity is built. After each test, the server is stopped and the property is cleared. The
 * lookUp helper pumps the main looper until the id arrives.
 */
package ad.empower.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ad.AdParams;
import app.ad.AdPlayerController;
import dispatcherserver.DispatcherServer;

/**
 * The reward-video host's code id lookup: the page's own code id, else the dispatcher server's code
 * id for the activity, else the configured default.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAdHandlerTest {

    private DispatcherServer server;
    private FragmentActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new DispatcherServer(new File("stubs/dispatcherserver/data"));
        // The property is set from the started server's address before any lookup runs, so the
        // handler's request reaches this server.
        System.setProperty("dispatcher.server.url", server.start());
        AdConfig.instance.setDefaultCodeId("default-code");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("dispatcher.server.url");
    }

    @Test
    public void codeIdComesFromThePageTheServerOrTheDefault() throws Exception {
        assertEquals("page-code", lookUp(new JSONObject().put("codeId", "page-code")));
        // Per the stub data, activity 42 maps to a server code id; activities 5 and 0 get none, so
        // they fall back to the default.
        assertEquals("945000042", lookUp(new JSONObject().put("activity_id", 42)));
        assertEquals("default-code", lookUp(new JSONObject().put("activity_id", 5)));
        assertEquals("default-code", lookUp(new JSONObject().put("activity_id", 0)));
        // With no pangolinExtra at all, the default code id is used.
        assertEquals("default-code", lookUp(null));
    }

    @Test
    public void unreachableServerFallsBackToTheDefault() throws Exception {
        // Stopping the server before the lookup makes the request fail, so activity 42 now yields
        // the default instead of the server's id.
        server.stop();
        assertEquals("default-code", lookUp(new JSONObject().put("activity_id", 42)));
    }

    private String lookUp(JSONObject extra) throws Exception {
        JSONObject args = new JSONObject().put("adUnitId", "unit-1");
        if (extra != null) {
            args.put("pangolinExtra", extra);
        }
        // A one-slot array lets the anonymous handler write the id that this method later returns.
        final String[] codeId = new String[1];
        BaseAdHandler handler = new BaseAdHandler(null, new Host(activity)) {
            @Override
            public String getEventName() {
                return "onVideoAdStateChange";
            }

            @Override
            public void onAdReady(AdParams adParams, int templateId, String id) {
                codeId[0] = id;
            }
        };
        handler.loadAd(new AdParams("create", args), 1);
        // The loop waits at most 1250 × 20 ms, about 25 seconds. If no id arrives, null is
        // returned and the caller's assertEquals fails.
        for (int i = 0; i < 1250 && codeId[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return codeId[0];
    }

    /**
     * Minimal player host: it returns the test activity, orientation 0 and a null root view, and
     * ignores play events and finish.
     */
    private static class Host implements AdPlayerController.PlayerHost {
        private final FragmentActivity activity;

        Host(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayEvent(String eventName, String eventData) {
        }

        @Override
        public int getScreenOrientation() {
            return 0;
        }

        @Override
        public FragmentActivity getActivity() {
            return activity;
        }

        @Override
        public FrameLayout getRootView() {
            return null;
        }

        @Override
        public void finish() {
        }
    }
}
