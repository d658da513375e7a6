package app.base.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.List;

import app.base.host.RunningApp;
import app.bridge.RunningAppsProvider;

/**
 * The host keeps no list of its own running mini programs.
 */
public class DefaultRunningAppsProvider implements RunningAppsProvider {

    @Override
    public List<RunningApp> getRunningApps(AppbrandContext context) {
        return new ArrayList<>();
    }
}
