package app.sdk.init;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.model.ApiClient;

/** The rules SDK start rests on: what the entry refuses, and the server and channel preInit picks. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitRulesTest {

    @After
    public void forgetChannel() {
        ChannelHelper.setCachedChannel(null);
    }

    @Test
    public void entryRefusesNoKeyAndPreInitPicksServerAndChannel() {
        Application app = RuntimeEnvironment.getApplication();
        ChannelHelper.setCachedChannel(null);

        // Without an app key nothing starts: the client keeps its old settings.
        ApiClient.appId = "before";
        SdkEntry.init(app, new InitConfig.Builder().build());
        assertEquals("before", ApiClient.appId);

        // autoDismiss selects server type 1; the config's subtitle is the channel.
        SdkInitializer.preInit(app, new InitConfig.Builder().setAppKey("board")
                .setAutoDismiss(true).setSubtitle("sub_1").build());
        assertEquals("board", ApiClient.appId);
        assertEquals(ApiClient.CHANNEL_TYPE_ONE, ApiClient.channelType);
        assertEquals("sub_1", ApiClient.channel);

        // Otherwise type 3, and the channel comes from the channel lookup, which keeps the one the
        // config named before.
        SdkInitializer.preInit(app, new InitConfig.Builder().setAppKey("board").build());
        assertEquals(ApiClient.CHANNEL_TYPE_THREE, ApiClient.channelType);
        assertEquals("sub_1", ApiClient.channel);

        ChannelHelper.setCachedChannel(null);
        SdkInitializer.preInit(app, new InitConfig.Builder().setAppKey("board").build());
        assertEquals("to_unknown", ApiClient.channel);
    }
}
