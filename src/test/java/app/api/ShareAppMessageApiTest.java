/*
 * Tests shareAppMessage against a host whose AppContext is a dynamic proxy. showShareDialog keeps
 * the dialog's ShareItemListener so a test can pick or cancel, and share records the
 * ShareInfoModel and reports success. openProgram installs that host before building the
 * container, and each test then invokes the API and reads the page's reply through
 * ProgramPages.answer. The tests cover arguments that are not a share, a cancelled dialog, and a
 * pick made while the page is paused.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tt.miniapphost.MiniAppContainerActivity;
import com.tt.miniapphost.ProgramPages;
import com.tt.option.share.ShareInfoModel;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.activity.proxy.AppBrandApplication;
import app.miniapp.loader.AppContext;
import app.share.bridge.ShareItemListener;

/** shareAppMessage from a running program: the host's share dialog, then the host's share of the channel picked. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppMessageApiTest {

    private ActivityController<MiniAppContainerActivity> container;
    /**
     * Set by the proxy when the host is asked for its share dialog; it stays null when the
     * arguments are refused first.
     */
    private ShareItemListener shareDialog;
    /**
     * Set only when the host's share runs, so null means nothing has been shared yet.
     */
    private ShareInfoModel shared;

    @Before
    public void openProgram() {
        Application app = RuntimeEnvironment.getApplication();
        // The host: its share dialog and its share are recorded, the share is taken.
        ProgramPages.initHost(app, (AppContext) Proxy.newProxyInstance(AppContext.class.getClassLoader(), new Class<?>[]{AppContext.class}, (proxy, method, args) -> {
            // Methods are matched by name alone, and args[1] is taken as the listener or the
            // model; every other call returns null.
            if (method.getName().equals("showShareDialog")) {
                shareDialog = (ShareItemListener) args[1];
            } else if (method.getName().equals("share")) {
                shared = (ShareInfoModel) args[1];
                // Returning true reports the share as taken by the host.
                return true;
            }
            return null;
        }));
        container = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt7&start_page=pages/index")).setup();
    }

    // The last answer the page got, once it came.
    private JSONObject answer(int callbackId) throws Exception {
        return ProgramPages.answer(container.get(), callbackId, Duration.ofMillis(50));
    }

    @Test
    public void argumentsThatAreNoShareAreRefused() throws Exception {
        // Arguments that are not JSON are refused before any share dialog is asked for.
        container.get().invoke("shareAppMessage", "title=rain", 1);

        assertEquals("shareAppMessage:fail param:shareInfoModel illegal", answer(1).getString("errMsg"));
        assertNull(shareDialog);
    }

    @Test
    public void aCancelledShareLeavesNoVisibilityListenerBehind() throws Exception {
        Field field = AppBrandApplication.class.getDeclaredField("visibilityListeners");
        field.setAccessible(true);
        // Reflection reads the application's private visibilityListeners, so the test can check
        // the count is back to its value from before the share.
        List<?> listeners = (List<?>) field.get(AppBrandApplication.getInstance());
        int before = listeners.size();
        container.get().invoke("shareAppMessage", "{\"title\":\"Rain at 5\"}", 3);
        shadowOf(Looper.getMainLooper()).idle();
        shareDialog.onCancel();

        assertEquals("shareAppMessage:fail cancel", answer(3).getString("errMsg"));
        assertEquals(before, listeners.size());
    }

    @Test
    public void theChannelPickedIsSharedOnceThePageShowsAgain() throws Exception {
        container.get().invoke("shareAppMessage", "{\"title\":\"Rain at 5\",\"query\":\"day=mon\"}", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shareDialog);

        // Picked while the page is hidden: the share waits for the page.
        container.pause();
        // The pick comes while the page is paused, and even a second of idling shares nothing.
        shareDialog.onItemClick("wechat", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shared);

        // Resuming lets the pending share run, using the picked channel plus the title and query
        // from the arguments.
        container.resume();
        assertEquals("shareAppMessage:ok", answer(2).getString("errMsg"));
        assertEquals("wechat", shared.channel);
        assertEquals("Rain at 5", shared.title);
        assertEquals("day=mon", shared.queryString);
    }
}
