/*
 * Callback contract for receiving an updated UserInfo whenever the current user changes.
 */
package ad.empower.host;

import com.bytedance.pangolin.empower.appbrand.user.UserInfo;

public interface UserInfoListener   {
    void update(UserInfo userInfo);
}
