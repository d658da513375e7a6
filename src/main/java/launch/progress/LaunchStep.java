/*
 * Base for launch steps, holding the scheduler and host application given at construction and
 * leaving execute and release to subclasses.
 */
package launch.progress;

import com.tt.miniapp.launchschedule.LaunchScheduler;

import app.activity.proxy.AppBrandApplication;

public abstract class LaunchStep {
    public AppBrandApplication callback;
    public LaunchScheduler scheduler;

    public abstract void execute();

    public abstract void release();

    public LaunchStep(LaunchScheduler scheduler, AppBrandApplication callback) {
        this.scheduler = scheduler;
        this.callback = callback;
    }
}
