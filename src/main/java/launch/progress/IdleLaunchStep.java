/*
 * A launch step whose execute and release both have empty bodies, so running or releasing it
 * affects neither scheduler nor host.
 */
package launch.progress;

import com.tt.miniapp.launchschedule.LaunchScheduler;

import app.activity.proxy.AppBrandApplication;

public class IdleLaunchStep extends LaunchStep {
    public IdleLaunchStep(LaunchScheduler launchScheduler, AppBrandApplication host) {
        super(launchScheduler, host);
    }

    @Override
    public void execute() {
    }

    @Override
    public void release() {
    }
}
