package app.applog.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.pangolin.empower.EPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.empower.host.AdConfig;
import ub6b8.ub6b8.ucdcc.InitConfig;

/**
 * The AppLog check that every mini-program open rests on: AppLog packaged, started with an app id,
 * and that id the one the mini-program layer was configured with.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLogManagerTest {

    @Test
    public void configIsValidOnlyWhenAppLogRunsWithTheConfiguredAppId() {
        AdConfig.instance.setApplication(RuntimeEnvironment.getApplication());
        AppLogManager.instance.setApplog(null);
        AppLogManager.init(new EPConfig.Builder().appId("186").applogInitConfig(new InitConfig("186", "test")).build());
        assertTrue(AppLogManager.isAppLogPresent());

        AdConfig.instance.setMediaId("186");
        assertTrue(AppLogManager.isConfigValid());

        AdConfig.instance.setMediaId("187");
        assertFalse(AppLogManager.isConfigValid());

        AdConfig.instance.setMediaId("");
        assertFalse(AppLogManager.isConfigValid());
    }
}
