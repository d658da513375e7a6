/*
 * Registers an application service that answers every request with the Application held by the
 * shared AdConfig instance.
 */
package ad.empower.host;

import android.app.Application;

import app.bridge.service.ServiceRegistration;

@ServiceRegistration
public class HostApplicationProvider implements app.sdk.info.ApplicationProvider {
    @Override
    public Application getApplication() {
        return AdConfig.instance.getApplication();
    }
}
