/*
 * Marks the host service active on the first activate call and logs that once. Later calls do
 * nothing.
 */
package empower.core.platform.impl.feature.host;

import com.tt.miniapphost.AppBrandLogger;

import empower.core.platform.api.feature.host.HostService;

/**
 * Remembers that a bridge activated the host service.
 */
public class HostServiceImpl implements HostService {

    /**
     * Starts false; nothing resets it once it is true.
     */
    private volatile boolean active;

    @Override
    public void activate() {
        if (!active) {
            active = true;
            AppBrandLogger.d("HostServiceImpl", "activated");
        }
    }
}
