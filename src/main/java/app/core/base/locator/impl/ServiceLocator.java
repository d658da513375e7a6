package app.core.base.locator.impl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The mini-program bridge's service registry: the host registers an implementation under its
 * service type, callers look it up by that type (null when none is registered).
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();
    private volatile boolean debug;

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator getInst() {
        return INSTANCE;
    }

    public static ServiceLocator getManager() {
        return INSTANCE;
    }

    /** Registers the implementation, replacing an earlier one for the same type. */
    public <T> void register(Class<T> type, T impl) {
        if (type != null && impl != null) {
            services.put(type, impl);
        }
    }

    public <T> T getService(Class<T> type) {
        return type == null ? null : type.cast(services.get(type));
    }

    public <T> T get(Class<T> type) {
        return getService(type);
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }
}
