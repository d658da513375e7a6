/*
 * A launch step whose execution only tells the scheduler that the environment is ready, with
 * nothing to release.
 */
package launch.progress;

import com.tt.miniapp.launchschedule.LaunchScheduler;

import app.activity.proxy.AppBrandApplication;

public class EnvironmentReadyStep extends LaunchStep {
    public EnvironmentReadyStep(LaunchScheduler launchScheduler, AppBrandApplication host) {
        super(launchScheduler, host);
    }

    @Override
    public void release() {
    }

    @Override
    public void execute() {
        this.scheduler.onEnvironmentReady();
    }
}
