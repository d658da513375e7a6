/*
 * Drives the game container's host APIs through MiniAppContainerActivity.invoke and reads each
 * reply from the JavaScript the activity evaluates into its WebView. openGame opens a game from a
 * schema before each test. A test calls an API with a JSON argument string and a callback id, and
 * answer parses the payload of the matching invokeHandler call. closeGame pauses the container
 * after every test. Within a test each call uses its own callback id, so a new reply can be told
 * apart from an earlier one.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.minigame.R;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.game.feature.runtime.zenvario.dialog.ReaderController;

/** The host APIs a game's page calls through the container: system info, use duration, payment, phone number, suspend dialog, the wifi scan. */
@RunWith(RobolectricTestRunner.class)
public class HostApiControllersTest {

    /**
     * Kept so tests can pause the game, which stops the use-duration count and the stuck-check
     * timer.
     */
    private ActivityController<MiniAppContainerActivity> container;
    private MiniAppContainerActivity activity;

    @Before
    public void openGame() {
        Application app = RuntimeEnvironment.getApplication();
        container = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microgame?app_id=g7")).setup();
        activity = container.get();
    }

    @After
    public void closeGame() {
        // A hidden game's stuck check (a timer thread) stops, so it shows no dialog in later tests.
        container.pause();
    }

    /**
     * Invokes the API and waits for its reply; replies made on background threads are caught
     * because answer polls.
     */
    private JSONObject call(String api, String args, int callbackId) throws Exception {
        activity.invoke(api, args, callbackId);
        return answer(callbackId);
    }

    // The last answer the page got, once it came (background work included).
    private JSONObject answer(int callbackId) throws Exception {
        // Up to 1000 tries, idling the main looper and sleeping 10 ms between them, gives
        // background replies roughly ten seconds to arrive.
        String prefix = "invokeHandler(" + callbackId + ",";
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(findWebView((ViewGroup) activity.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
            if (js != null && js.contains(prefix)) {
                // The text between the id's comma and the last parenthesis is a quoted JSON
                // string. JSONTokener unquotes it, and the result is parsed again as an object.
                String quoted = js.substring(js.indexOf(prefix) + prefix.length(), js.lastIndexOf(')'));
                return new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    @Test
    public void systemInfoDescribesTheScreenTheGameFills() throws Exception {
        JSONObject info = call("getSystemInfo", "{}", 1);

        assertEquals("getSystemInfo:ok", info.getString("errMsg"));
        assertEquals("android", info.getString("platform"));
        assertTrue(info.getInt("screenWidth") > 0);
        // The window fills the whole screen, so its height equals the screen height.
        assertEquals(info.getInt("screenHeight"), info.getInt("windowHeight"));
    }

    @Test
    public void textTheProgramPutsOnTheClipboardIsReadBack() throws Exception {
        // A call without data is refused; the text stored by the next call comes back from
        // getClipboardData.
        assertEquals("setClipboardData:fail param:data is missing", call("setClipboardData", "{}", 10).getString("errMsg"));
        assertEquals("setClipboardData:ok", call("setClipboardData", "{\"data\":\"rain at 5\"}", 11).getString("errMsg"));
        assertEquals("rain at 5", call("getClipboardData", "{}", 12).getString("data"));
    }

    @Test
    public void useDurationCountsOnlyTheTimeTheGameIsShown() throws Exception {
        // Three seconds of fake time pass while the game is shown, so the duration reaches at
        // least 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        long shown = call("getUseDuration", "{}", 13).getLong("duration");
        assertTrue(shown >= 3000);

        container.pause();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // Five more seconds pass while paused, yet the duration grows by less than one second.
        assertTrue(call("getUseDuration", "{}", 14).getLong("duration") < shown + 1000);
    }

    @Test
    public void paymentWithoutASignedInUserIsRefused() throws Exception {
        JSONObject answer = call("requestGamePayment", "{\"buyQuantity\":1}", 2);

        assertEquals("requestGamePayment:fail user is not login", answer.getString("errMsg"));
        assertEquals(-16000, answer.getInt("errCode"));
    }

    /** Nothing in the app grants the phone number (PermissionService.grant has no caller). */
    @Test
    public void phoneNumberIsRefusedWithoutTheHostsGrant() throws Exception {
        assertEquals("_serviceGetPhoneNumber:fail platform auth deny",
                call("_serviceGetPhoneNumber", "{}", 3).getString("errMsg"));
    }

    @Test
    public void suspendDialogChecksItsCommandAndAnswersOnceClosed() throws Exception {
        // Three refusals: no extra, a cmd other than 100, and an extra without code. Only the
        // fully valid call below opens the dialog.
        assertEquals("showSuspendDialog:fail param:extra is missing", call("showSuspendDialog", "{\"cmd\":100}", 6).getString("errMsg"));
        assertEquals("showSuspendDialog:fail error cmd",
                call("showSuspendDialog", "{\"cmd\":1,\"extra\":{\"code\":-15099,\"message\":\"m\"}}", 7).getString("errMsg"));
        assertEquals("showSuspendDialog:fail param:extra.code is missing",
                call("showSuspendDialog", "{\"cmd\":100,\"extra\":{\"message\":\"m\"}}", 8).getString("errMsg"));

        activity.invoke("showSuspendDialog", "{\"cmd\":100,\"extra\":{\"code\":-15098,\"message\":\"limit reached\"}}", 9);
        shadowOf(Looper.getMainLooper()).idle();
        ReaderController dialog = (ReaderController) activity.getSupportFragmentManager().findFragmentByTag("ReaderController");
        assertEquals("limit reached", ((TextView) dialog.getDialog().findViewById(R.id.tv_content)).getText().toString());
        String before = shadowOf(findWebView((ViewGroup) activity.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
        // No reply for callback 9 yet: the valid call answers only once its dialog is closed.
        assertFalse(before.contains("invokeHandler(9,"));

        // The payment failed: cancel or verify; cancelled, the game hears the answer.
        dialog.getDialog().findViewById(R.id.btn_left).performClick();
        // The left button closes the dialog, and only then does the ok reply reach the page.
        assertEquals("showSuspendDialog:ok", answer(9).getString("errMsg"));
    }

    @Test
    public void wifiListRequestStartsAScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One fake scan result is set; the test then checks that a scan-results broadcast went
        // out, not what the list holds.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(java.util.Collections.singletonList(new ScanResult()));

        assertEquals("onGetWifiList:ok", call("onGetWifiList", "{}", 15).getString("errMsg"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(i.getAction())));
    }

    /**
     * Depth-first search that returns the first WebView under the group, or null when there is
     * none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && findWebView((ViewGroup) child) != null) {
                return findWebView((ViewGroup) child);
            }
        }
        return null;
    }
}
