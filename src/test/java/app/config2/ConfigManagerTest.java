/*
 * Loads the channel config from the loopback server through the callback and checks the values it
 * set. It then makes a fresh manager to show that those values read 0 until init() restores the
 * copy kept from the fetch. Each test gets its own server and a new ConfigManager instance, so no
 * config carries over from other tests.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
        ConfigManager.sInstance = new ConfigManager();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void configComesFromTheServerAndIsServedAgainOnTheNextStart() throws Exception {
        // A one-element array lets the anonymous callback store its result, because a captured
        // local must be effectively final.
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
        // Polls until the callback has run; the asserts below would otherwise hit a null config.
        LoopbackServer.waitFor(() -> loaded[0] != null);
        assertEquals(5000, ConfigManager.getSplashTimeoutMillis());
        assertTrue(ConfigManager.isFlowInfoEnabled());
        assertTrue(ConfigManager.getExitAdConfig().exitDialogEnabled);
        assertFalse(ConfigManager.isExternalAdSecondaryEnabled());
        assertEquals("去升级", ConfigManager.getWithdrawConfig().goPlayGameText);

        // A new start serves the kept copy before the server answers.
        ConfigManager.sInstance = new ConfigManager();
        // A fresh instance holds no config yet, so the timeout reads 0.
        assertEquals(0, ConfigManager.getSplashTimeoutMillis());
        ConfigManager.init();
        assertEquals(5000, ConfigManager.getSplashTimeoutMillis());
        assertEquals(30, ConfigManager.getLockerFeedsInterval());
    }
}
