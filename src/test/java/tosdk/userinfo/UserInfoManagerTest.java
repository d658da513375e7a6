/*
 * Checks that UserInfoManager keeps its data past the instance that received it. One instance
 * takes a parsed sign-in response and then a balance update. A second, new instance must read the
 * user key and the updated balance, money and level. Clearing through that second instance must
 * leave a third one with no valid info.
 */
package tosdk.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.model.AdConfigResponse;
import app.data.model.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void theSignedInUserAndBalanceAreKeptForTheNextStart() {
        UserInfoManager manager = new UserInfoManager();
        assertFalse(manager.hasValidUserInfo());
        manager.setUserInfo(AdConfigResponse.parse("{\"appId\":\"board\",\"sessionKey\":\"s1\",\"userKey\":\"k1\","
                + "\"userInfo\":{\"money\":\"1.50\",\"cashBalance\":\"0.30\",\"userStatus\":\"1\",\"level\":2}}"));
        // The update changes cash 0.30 to 0.80, money 1.50 to 2.00 and level 2 to 3; the asserts
        // use these newer values, so the update must be stored as well.
        manager.updateUserInfo(ApiResponse.parse("{\"money\":\"2.00\",\"cashBalance\":\"0.80\",\"userStatus\":\"1\",\"level\":3}"));

        UserInfoManager next = new UserInfoManager();
        assertTrue(next.hasValidUserInfo());
        assertEquals("k1", next.getUserKey());
        // Cash is compared as a float and money as a double, each within 0.001 of the expected
        // value.
        assertEquals(0.8f, next.getCashBalance(), 0.001f);
        assertEquals(2.0, next.getTotalMoney(), 0.001);
        assertEquals(3, next.getUserLevel());

        next.clearUserInfo();
        assertFalse(new UserInfoManager().hasValidUserInfo());
    }
}
