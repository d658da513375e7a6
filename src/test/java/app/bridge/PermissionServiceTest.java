/*
 * Starts the container for program tt77, fills in the app info the permission dialog shows, then
 * calls scanCode and follows the flow through the dialog: the privacy link, the allow button and
 * the page's answer. The dialog and the answer show up later, so two polling helpers idle the main
 * looper and sleep until the dialog is showing or the page's WebView has run the answer script.
 * The last check reads the grant from the PermissionService in the program's service context.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.to.base.activity.ToWebViewActivity;
import com.tt.miniapp.R;
import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.activity.proxy.AppBrandApplication;

/** A program's API that needs an app permission asks through the host's permission dialog that the start registers. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    @Test
    public void scanCodeAsksTheHostDialogWhosePrivacyLinkOpensTheWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt77&start_page=pages/index");
        MiniAppContainerActivity page = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup().get();
        // The program's info as the platform hands it over.
        AppInfoEntity info = AppBrandApplication.getInstance().getAppInfo();
        // The name and the privacy URL are set before scanCode, so the dialog shows them.
        info.appName = "Tide Quiz";
        info.privacyPolicyUrl = "http://127.0.0.1/privacy?a=1";

        page.invoke("scanCode", "{}", 5);
        Dialog dialog = awaitDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.tv_miniapp_name)).getText().toString().startsWith("Tide Quiz"));

        // The privacy link starts ToWebViewActivity with the policy URL, unchanged, as its KEY_URL
        // extra.
        dialog.findViewById(R.id.microapp_m_permission_privacy_policy).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/privacy?a=1", web.getStringExtra(ToWebViewActivity.KEY_URL));

        // Allowed, the call goes on to the scanner (none on this device); the grant is kept.
        dialog.findViewById(R.id.tv_allow).performClick();
        // The answer is the script the page's WebView evaluated last; invokeHandler(5, marks the
        // one for callback id 5.
        String js = awaitAnswer(page, "invokeHandler(5,");
        // The failure must come from the scan, not from a refused permission, so the script may
        // not contain auth deny.
        assertTrue(js, js.contains("scanCode:fail") && !js.contains("auth deny"));
        // Code 14, the camera code in PermissionApiHandlerTest, stays granted after the call.
        assertTrue(AppBrandApplication.getInstance().getServiceContext().getService(PermissionService.class).isPermissionGranted(14));
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds, and fails if no dialog is
     * showing by then.
     */
    private static Dialog awaitDialog() {
        for (int i = 0; i < 500; i++) {
            // Idling first lets a dialog posted to the main looper get shown before the check.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("no permission dialog");
    }

    /**
     * Polls like awaitDialog, but after the last try returns the last script seen, even one
     * without the marker; it fails only when no script ran at all.
     */
    private static String awaitAnswer(MiniAppContainerActivity page, String marker) {
        String js = null;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The WebView is looked up afresh on each try, starting from the activity's content
            // view.
            js = shadowOf(findWebView((ViewGroup) page.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
            if (js != null && js.contains(marker)) {
                return js;
            }
            SystemClock.sleep(20);
        }
        assertNotNull(js);
        return js;
    }

    /**
     * Depth-first search for the first WebView in the group and its descendants; returns null if
     * there is none.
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
