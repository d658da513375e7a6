package app.activity.core.config.flags;

import app.core.base.runtime.feature.permission.AppBrandUtils;

/**
 * The mini programs' monitoring switches: on in the local test environment.
 */
public final class ConfigFlags {
    public static final Flag sMonitorFlag = new Flag();

    private ConfigFlags() {
    }

    public static final class Flag {
        public boolean isEnabled() {
            return AppBrandUtils.isLocalTestEnv();
        }
    }
}
