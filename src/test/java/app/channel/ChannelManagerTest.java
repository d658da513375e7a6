package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.GDTAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    @Before
    public void reset() {
        ChannelManager.getInstance().channel = null;
        GDTAction.actions.clear();
    }

    @Test
    public void theChannelNamePicksTheAttributionSdkThatHearsTheAppsEvents() {
        ChannelManager.getInstance().init(SdkConfig2.SdkConfigBuilder.create()
                .setActionType(2)
                .setChannel("gdt_01")
                .setGdtAction("set-1", "secret")
                .build());
        assertTrue(ChannelManager.getInstance().channel instanceof GdtChannel);
        assertEquals("set-1", GDTAction.userActionSetId);

        ChannelManager.getInstance().startApp();
        ChannelManager.getInstance().register();
        assertEquals("[START_APP, REGISTER:wechat:true]", GDTAction.actions.toString());
    }

    @Test
    public void anUnknownAttributionTypeKeepsEveryEventBack() {
        ChannelManager.getInstance().init(SdkConfig2.SdkConfigBuilder.create()
                .setActionType(3)
                .setChannel("gdt_01")
                .build());
        assertNull(ChannelManager.getInstance().channel);
        ChannelManager.getInstance().startApp();
        assertTrue(GDTAction.actions.isEmpty());
    }
}
