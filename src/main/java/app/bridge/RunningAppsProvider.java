/*
 * Supplies the list of running apps for a given AppbrandContext.
 */
package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.util.List;

import app.base.host.RunningApp;

public interface RunningAppsProvider {
    List<RunningApp> getRunningApps(AppbrandContext context);
}
