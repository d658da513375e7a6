/*
 * Runs MiniAppContainerActivity under Robolectric to check program and game starts by schema,
 * JavaScript API answers through the page's WebView, and refusal of bad schemas and unknown APIs.
 * Before each test, initHost installs AppbrandContext with HostDepend as the essential dependency
 * and no option registry. After each test, a built game is paused. Tests build the container from
 * the intent a launcher queued and call invoke with an API name, argument JSON and callback id.
 * They then idle the main looper and read the last script the WebView evaluated.
 */
package com.tt.miniapphost;

import app.miniapp.host.ComponentRegistry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;

import app.share.bridge.ShareResultCallback;
import com.tt.option.share.ShareInfoModel;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bytedance.miniapp.SessionConfig;

import ad.empower.host.AdConfig;
import app.activity.proxy.MiniAppSchemeHandler;
import app.activity.proxy.AppBrandApplication;
import app.bridge.CodedError;
import app.host.core.AppActivity2;
import app.loader.ImageRequestBuilder;
import app.miniapp.host.config.MiniAppConfig;
import app.miniapp.loader.AppContext;
import app.share.bridge.ShareItemListener;
import empower.bridge.AppOpener;

@RunWith(RobolectricTestRunner.class)
public class MiniAppContainerActivityTest {

    private Application app;
    /**
     * Assigned only by the game tests, so pauseGame can stop them; JUnit makes a new instance per
     * test, so it starts null each time.
     */
    private ActivityController<MiniAppContainerActivity> game;

    @After
    public void pauseGame() {
        if (game != null) {
            // A hidden game's stuck check (a timer thread) stops, so it shows no dialog in later tests.
            game.pause();
        }
    }

    @Before
    public void initHost() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each one starts from the same host answers.
        AppbrandContext.init(app, new IAppbrandInitializer() {
            @Override
            public AppContext createEssentialDepend() {
                return new HostDepend();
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

                // No optional components are registered for these tests.
                return null;

            }
        });
    }

    @Test
    public void openedProgramAnswersAnApiCallThroughItsController() {
        // Filled first so getClipboardData has "hello" to return.
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("l", "hello"));
        // Returns true for a microapp schema and queues the container start, which the test then
        // builds by hand.
        assertTrue(AppbrandSupport.inst().openAppbrand("sslocal://microapp?app_id=tt123&start_page=pages/index"));
        Intent started = shadowOf(app).getNextStartedActivity();
        MiniAppContainerActivity activity = Robolectric.buildActivity(MiniAppContainerActivity.class, started)
                .setup().get();
        assertEquals("tt123", AppBrandApplication.getInstance().getAppInfo().appId);
        assertEquals("pages/index", AppBrandApplication.getInstance().getCurrentPath());
        // A microapp schema does not count as a game, unlike the microgame schemas below.
        assertFalse(AppbrandContext.getInst().isGame());
        AppActivity2 current = AppbrandContext.getInst().getCurrentActivity();
        assertSame(activity, current);

        // The callback id is how the answer is matched: the script evaluated for it contains
        // "invokeHandler(7,".
        activity.invoke("getClipboardData", "{}", 7);
        // The answer reaches the WebView only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(findWebView(activity)).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("invokeHandler(7,"));
        assertTrue(js, js.contains("getClipboardData:ok"));
        assertTrue(js, js.contains("hello"));
    }

    @Test
    public void moneyTabOpenerStartsTheGameInTheContainer() {
        AdConfig.instance.setRitCode("sslocal");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity moneyTab = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpener.openMiniGame(moneyTab, "g42");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The opener turns game id g42 into a microgame schema carrying that app id.
        assertEquals("sslocal://microgame?app_id=g42", started.getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA));
        // Kept in game so pauseGame stops its stuck check after the test.
        game = Robolectric.buildActivity(MiniAppContainerActivity.class, started).setup();
        MiniAppContainerActivity activity = game.get();
        assertTrue(AppbrandContext.getInst().isGame());
        activity.invoke("getUseDuration", "{}", 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(findWebView(activity)).getLastEvaluatedJavascript().contains("getUseDuration:ok"));
    }

    @Test
    public void schemeHandlerOpensTheProgramWithItsExtras() {
        Bundle extras = new Bundle();
        extras.putString("from", "scheme");
        // createSession starts the container itself and returns null on success. The Bundle under
        // "key_extras" arrives as EXTRA_EXTRAS.
        assertNull(new MiniAppSchemeHandler().createSession("tt9", new SessionConfig().put("key_extras", extras), null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("sslocal://microapp?app_id=tt9", started.getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA));
        assertEquals("scheme", started.getBundleExtra(MiniAppContainerActivity.EXTRA_EXTRAS).getString("from"));

        // An empty app id yields a CodedError with code -101 instead of a start.
        CodedError error = new MiniAppSchemeHandler().createSession("", new SessionConfig(), null);
        assertEquals(-101, error.code);
    }

    @Test
    public void unknownApiFailsAndBadSchemaOpensNothing() {
        game = Robolectric.buildActivity(MiniAppContainerActivity.class,
                new Intent(app, MiniAppContainerActivity.class)
                        .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microgame?app_id=g1"))
                .setup();
        MiniAppContainerActivity activity = game.get();
        assertTrue(AppbrandContext.getInst().isGame());
        // An API with no handler still gets an answer, and that answer contains "noSuchApi:fail".
        activity.invoke("noSuchApi", "{}", 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(findWebView(activity)).getLastEvaluatedJavascript().contains("noSuchApi:fail"));

        // A webview schema is refused, and the impl also refuses an empty one. The assert below
        // proves neither queued a start.
        assertFalse(AppbrandSupport.inst().openAppbrand("sslocal://webview?url=x"));
        assertFalse(AppbrandSupport.inst().getImpl().openAppbrand("", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static WebView findWebView(Activity activity) {
        return find((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Depth-first search that returns the first WebView, or null when there is none.
     */
    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup) {
                WebView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The host's answers the container does not use in these calls.
    private static class HostDepend implements AppContext {
        @Override
        public MiniAppConfig buildConfig() {
            return new MiniAppConfig.Builder().setAppId("1").setChannel("test").build();
        }

        @Override
        public boolean handleActivityLoginResult(int requestCode, int resultCode, Intent intent) {
            return false;
        }

        @Override
        public boolean handleActivityShareResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public boolean share(Activity activity, ShareInfoModel shareInfo, ShareResultCallback callback) {
            return false;
        }

        @Override
        public void loadImage(Context context, ImageRequestBuilder builder) {
        }

        @Override
        public boolean openLoginActivity(Activity activity, HashMap<String, Object> bundle) {
            return false;
        }

        @Override
        public boolean startImagePreviewActivity(Activity activity, String url, List<String> rectUrlList, int selectIndex) {
            return false;
        }

        @Override
        public void showShareDialog(Activity activity, ShareItemListener listener) {
        }
    }
}
