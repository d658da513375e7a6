package appserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import app.data.model.ApiClient;
import app.data.model.ApiClient2;
import app.data.model.ServerSetting;
import app.statement.AppStatementHelper;

/**
 * Starts the stand-in app server on loopback and points the app's client at it, as a start after
 * the user agreed to the statement does.
 */
public final class LoopbackServer {

    public static AppServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppServer server = new AppServer(new File("stubs/appserver/data"));
        ServerSetting.setBaseUrl(app, server.start(0));
        ApiClient2.traceId = "";
        // Requests that earlier tests left retrying against their stopped servers keep their own pool.
        ApiClient2.executor.shutdownNow();
        ApiClient2.executor = new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        ApiClient.setInitInProgress(false);
        ApiClient.initialize("board", ApiClient.CHANNEL_TYPE_THREE, "test");
        AppStatementHelper.enabled = true;
        // ButterKnife's click debounce re-enables on a main-looper post that an earlier test's looper reset dropped.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return server;
    }

    /**
     * Registers the device's user, as the start's first request does; the app server's ad scenes
     * then arrive (ConfigLoader.fetchAdConfig).
     */
    public static void register() throws Exception {
        app.lifecycle.AdConfigHelper.getInstance().apply("{\"scenes\":{}}", false);
        ApiClient.registerUser(null);
        waitFor(() -> app.lifecycle.AdConfigHelper.getInstance().hasAdList("reward_video_internal"));
    }

    /**
     * Starts the app from its launcher and taps agree on its statement: the modules' start
     * (SdkEntry's listener) registers the user and loads the config from this server.
     */
    public static app.splash2.SplashActivity agree() throws Exception {
        app.splash2.SplashActivity splash = org.robolectric.Robolectric.buildActivity(app.splash2.SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        app.device.DeviceInfo.lastClickTime = 0;
        splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog").getView()
                .findViewById(com.to.tosdk.R.id.btn_agree).performClick();
        app.device.DeviceInfo.lastClickTime = 0;
        waitFor(() -> !ApiClient2.traceId.isEmpty());
        // The launcher's permission request is left unanswered, out of the started screens a test reads.
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        return splash;
    }

    /**
     * Runs the main looper until done (answers come back on it), at most 30 seconds.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
