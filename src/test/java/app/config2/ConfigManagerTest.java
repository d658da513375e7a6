package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import app.data.model.ApiClient;
import app.data.model.ApiClient2;
import app.data.model.ServerSetting;
import app.statement.AppStatementHelper;
import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new AppServer(new File("stubs/appserver/data"));
        ServerSetting.setBaseUrl(app, server.start(0));
        ApiClient2.traceId = "";
        ApiClient.setInitInProgress(false);
        ApiClient.initialize("board", ApiClient.CHANNEL_TYPE_THREE, "test");
        // What SdkEntry sets once the user agrees to the statement.
        AppStatementHelper.enabled = true;
        ConfigManager.sInstance = new ConfigManager();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void configComesFromTheServerAndIsServedAgainOnTheNextStart() throws Exception {
        final AdConfig[] loaded = new AdConfig[1];
        ConfigManager.fetchChannelConfig("test", new ConfigManager.ConfigCallback() {
            @Override
            public void onLoadSuccess(AdConfig adConfig) {
                loaded[0] = adConfig;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        waitFor(() -> loaded[0] != null);
        assertEquals(5000, ConfigManager.getSplashTimeoutMillis());
        assertTrue(ConfigManager.isFlowInfoEnabled());
        assertTrue(ConfigManager.getExitAdConfig().exitDialogEnabled);
        assertFalse(ConfigManager.isExternalAdSecondaryEnabled());
        assertEquals("去升级", ConfigManager.getWithdrawConfig().goPlayGameText);

        // A new start serves the kept copy before the server answers.
        ConfigManager.sInstance = new ConfigManager();
        assertEquals(0, ConfigManager.getSplashTimeoutMillis());
        ConfigManager.init();
        assertEquals(5000, ConfigManager.getSplashTimeoutMillis());
        assertEquals(30, ConfigManager.getLockerFeedsInterval());
    }
}
