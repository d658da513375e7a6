/*
 * Registers the info host service, which hands out a new HostInfoModel as user info provider and a
 * new SdkInfo on every call, keeping no state between calls.
 */
package ad.empower.host;

import app.bridge.service.ServiceRegistration;
import app.sdk.info.InfoHost;
import app.sdk.info.SdkInfo;
import app.sdk.info.UserInfoProvider;

@ServiceRegistration
public class ServiceProvider implements InfoHost {

    private UserInfoProvider createDelegate() {
        return new HostInfoModel();
    }

    @Override
    public UserInfoProvider getUserInfoProvider() {
        return createDelegate();
    }

    @Override
    public SdkInfo getSdkInfo() {
        return new SdkInfo();
    }
}
