/*
 * Sets the device manufacturer and a config with two sections, then checks which guide the factory
 * builds for several source numbers and which section's first host string becomes the title.
 */
package app.guide.rom.variant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import app.config2.RemoteConfig;
import app.config2.SdkConfigAccessor;

/** The guide for a source follows the phone's ROM and takes its texts from that source's config section. */
@RunWith(RobolectricTestRunner.class)
public class GuideVariantFactoryTest {

    @Test
    public void xiaomiGuideTakesItsTextsFromTheSourcesSection() {
        ShadowBuild.setManufacturer("Xiaomi");
        RemoteConfig config = new RemoteConfig();
        config.nonarySection = new RemoteConfig.ConfigSection();
        config.nonarySection.hosts = new String[]{"内存不足"};
        config.secondarySection = new RemoteConfig.ConfigSection();
        config.secondarySection.hosts = new String[]{"正在充电"};
        // The factory reads this static config, so it must be set before create is called.
        SdkConfigAccessor.config = config;

        // Source 6 gives the common guide titled from the nonary section, 9 takes the secondary
        // section's text, 8 gives the net guide and 3 gives no guide.
        GuideContent clean = GuideVariantFactory.create(6);
        assertTrue(clean instanceof XiaomiCommonGuide);
        assertEquals("内存不足", clean.getTitle());
        assertEquals("正在充电", GuideVariantFactory.create(9).getTitle());
        assertTrue(GuideVariantFactory.create(8) instanceof XiaomiNetGuide);
        assertNull(GuideVariantFactory.create(3));
    }
}
