package app.activity.proxy.x.perf;

import app.activity.core.config.flags.ConfigFlags;

/**
 * Whether a stuck page's performance timing is collected: with the monitoring switch.
 */
public final class PerfTimingConfig {
    private PerfTimingConfig() {
    }

    public static boolean isEnabled() {
        return ConfigFlags.sMonitorFlag.isEnabled();
    }
}
