/*
 * Host delegate whose only change is reporting pull-to-refresh as disabled.
 */
package empower.bridge;

import app.miniapp.host.HostDelegate;

public class DefaultFeatureSwitch extends HostDelegate {

    @Override
    public boolean isPullRefreshDisabled() {
        return true;
    }

}
