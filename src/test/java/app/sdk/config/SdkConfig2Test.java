package app.sdk.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.config.impl.ConfigHolder;
import app.sdk.config.impl.IdentityProvider;

/**
 * The device id the novel SDK start reads (for the crash install) comes from the marker
 * NovelSDKApplication.onCreate sets; asked before the marker is there, the empty answer is not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfig2Test {

    @Test
    public void idIsAskedAgainOnceTheMarkerIsSet() {
        IdentityProvider ids = ConfigHolder.config;
        ids.provider = null;
        ids.cachedId = null;
        ids.rawId = null;
        assertEquals("", SdkConfig2.getInstance().getRawId());

        ids.provider = () -> "cuid-42";
        assertEquals("cuid-42", SdkConfig2.getInstance().getRawId());
        assertEquals("Y3VpZC00Mg==", SdkConfig2.getInstance().getEncodedId());
    }
}
