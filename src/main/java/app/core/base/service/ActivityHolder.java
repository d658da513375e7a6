package app.core.base.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.baidu.ubc.UBCManager;

/**
 * The host's service registry: services looked up by their reference name. The statistics
 * manager is registered under its SERVICE_REFERENCE.
 */
public final class ActivityHolder {
    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(UBCManager.SERVICE_REFERENCE, new UBCManager());
    }

    private ActivityHolder() {
    }

    /**
     * The service registered under reference, or null when none is.
     */
    public static Object getService(String reference) {
        return reference == null ? null : SERVICES.get(reference);
    }
}
