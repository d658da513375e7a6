/*
 * Checks that UmengEventBuilder.send() drops an event while UmengAgent is not initialized. After
 * UmengAgent.init, the app key reaches UMConfigure, and one event is recorded in
 * MobclickAgent.events as a map holding the event id and each param.
 */
package app.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UmengEventBuilderTest {

    @Before
    public void reset() {
        // Both flags are static and live for the whole JVM, so they are reset before each test or
        // another test's init and events would leak in.
        UmengAgent.initialized = false;
        MobclickAgent.events.clear();
    }

    @Test
    public void eventsAreDroppedUntilUmengIsStartedThenSentWithTheirParams() {
        UmengEventBuilder.of("info_app_upgrade").addParam("curVersion", "431").send();
        // Before init, send() records nothing.
        assertTrue(MobclickAgent.events.isEmpty());

        UmengAgent.init(RuntimeEnvironment.getApplication(), "key", "test");
        assertEquals("key", UMConfigure.appKey);
        UmengEventBuilder.of("info_app_upgrade").addParam("curVersion", "431").send();
        assertEquals(1, MobclickAgent.events.size());
        assertEquals("info_app_upgrade", MobclickAgent.events.get(0).get("eventId"));
        assertEquals("431", MobclickAgent.events.get(0).get("curVersion"));
    }
}
