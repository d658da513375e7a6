package app.sdk.init;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel rules that SDK start (SdkInitializer.preInit) rests on. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Test
    public void fallbackChannelAndSavedInfo() {
        Context app = RuntimeEnvironment.getApplication();
        // No channel is packaged in this build, so the fallback is used, and its code is the part
        // before the underscore.
        assertEquals("to_unknown", ChannelManager.resolveChannel(app));
        assertEquals("to", ChannelManager.getChannelCode(app));

        final String[] heard = new String[4];
        ChannelManager.registerListener(new ChannelManager.ChannelListener() {
            @Override
            public void onGetAdChannelInfo(String channel, String adChannel, String adMedia, String unionSite) {
                heard[0] = channel;
                heard[1] = adChannel;
                heard[2] = adMedia;
                heard[3] = unionSite;
            }
        });
        ChannelManager.saveChannelInfo("store_1", "ad_2", "media_3", "site_4");
        assertArrayEquals(new String[]{"store_1", "ad_2", "media_3", "site_4"}, heard);

        // A new start reads back what was saved, under the same keys.
        ChannelManager.channel = null;
        ChannelManager.adChannel = null;
        ChannelManager.adMedia = null;
        ChannelManager.unionSite = null;
        ChannelManager.loadFromPreferences();
        assertEquals("store_1", ChannelManager.channel);
        assertEquals("ad_2", ChannelManager.adChannel);
        assertEquals("media_3", ChannelManager.adMedia);
        assertEquals("site_4", ChannelManager.unionSite);
    }
}
