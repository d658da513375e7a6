/*
 * Runs one reward video through its whole life inside a mini-app container activity, built with a
 * schema that names an app id and a start page. The handler's answers are observed through the
 * last JavaScript evaluated on the page's WebView. The steps run in order: create with a code id
 * must report a load, show must raise a dialog and mark the handler showing, and dismissing that
 * dialog must send a close event. The test then tears down the activity and the global current
 * activity.
 */
package ad.empower.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.ad.AdParams;
import app.ad.AdPlayerController;

/**
 * A program's reward video: created for a code id, it loads through the ad SDK; shown, the SDK's
 * page opens; closed after the reward, the page hears "close" with the full watched time.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdHandlerTest {

    @Test
    public void createdVideoLoadsThenShowsAndClosesWithTheReward() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt9&start_page=pages/index");
        ActivityController<MiniAppContainerActivity> controller = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup();
        MiniAppContainerActivity page = controller.get();
        // The WebView is looked up once; every later check reads the JavaScript that the handler
        // evaluated on it.
        WebView webView = findWebView(page);
        RewardVideoAdHandler handler = new RewardVideoAdHandler(new Host(page), null);
        JSONObject args = new JSONObject().put("adUnitId", "unit-9")
                .put("pangolinExtra", new JSONObject().put("codeId", "945000009"));

        // A create action carrying a code id in pangolinExtra must be accepted for loading.
        assertTrue(handler.canLoad(new AdParams("create", args)));
        // Idling the main looper lets the posted load result run before the page's script is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("loaded"));

        // Show must be accepted, and the handler must report itself showing right away.
        assertTrue(handler.canResume(new AdParams("show", args)));
        assertTrue(handler.isShowing());
        // The video page is the most recent dialog; dismissing it stands for the user closing the
        // video.
        Dialog videoPage = ShadowDialog.getLatestDialog();
        videoPage.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        String closed = shadowOf(webView).getLastEvaluatedJavascript();
        // The close event must carry the full watched time of 30000 and the ad unit id from the
        // create arguments. The message prints the script if the check fails.
        assertTrue(closed, closed.contains("close") && closed.contains("30000") && closed.contains("unit-9"));
        assertTrue(!handler.isShowing());
        // Destroying the activity and clearing AppbrandContext's current activity keeps this
        // test's page from leaking into later tests.
        controller.pause().stop().destroy();
        AppbrandContext.getInst().setCurrentActivity(null);
    }

    /**
     * Breadth-first walk from the decor view that returns the first WebView found.
     */
    private static WebView findWebView(MiniAppContainerActivity activity) {
        List<android.view.View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.remove(0);
            if (v instanceof WebView) {
                return (WebView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    views.add(g.getChildAt(i));
                }
            }
        }
        // Reached only when the view tree holds no WebView.
        throw new AssertionError("no web view");
    }

    /**
     * Same minimal host as elsewhere: it returns the page activity and ignores play events and
     * finish.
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
