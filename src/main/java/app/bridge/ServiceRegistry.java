/*
 * Process-wide lookup from a service interface class to its implementation. The constructor fills
 * a map with five factories, each holding one instance created when the registry is built, so
 * create() returns that same instance on every call rather than a new one. getService finds the
 * factory by the exact class key, logs a warning and returns null when none is registered, and
 * otherwise casts the factory's result to the requested type.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.host.core.log.EventLogger;
import empower.core.platform.api.feature.extension.ExtensionService;
import empower.core.platform.api.feature.host.HostService;
import empower.core.platform.impl.feature.extension.ExtensionServiceImpl;
import empower.core.platform.impl.feature.host.HostServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry
{
    /**
     * Keyed by the exact Class passed to getService; a subclass or another interface of a
     * registered type is not matched.
     */
    public Map<Class, ServiceFactory> services;

    public static class SingletonHolder {
        /**
         * Created on first access to SingletonHolder, which getInstance triggers.
         */
        public static ServiceRegistry instance = new ServiceRegistry();
    }
    public static ServiceRegistry getInstance() {
        return SingletonHolder.instance;
    }

    public ServiceRegistry() {
        services = new HashMap<Class, ServiceFactory>();
        services.put(HostService.class, new ServiceFactory() {
            public HostServiceImpl service = new HostServiceImpl();

            @NonNull
            @Override
            public PreloadListener create() {
                return service;
            }
        });
        services.put(ListenerRegistry.class, new ServiceFactory() {
            public ListenerRegistry service = new ListenerRegistry();

            @NonNull
            @Override
            public PreloadListener create() {
                return service;
            }
        });

        services.put(com.bytedance.miniapp.PlatformService.class, new ServiceFactory() {
            public com.bytedance.miniapp.PlatformService service = new com.bytedance.miniapp.PlatformService();

            @NonNull
            @Override
            public PreloadListener create() {
                return service;
            }
        });

        // Registered under ConfigProvider but backed by AppConfigResolver, so lookups by
        // AppConfigResolver.class find nothing.
        services.put(ConfigProvider.class, new ServiceFactory() {
            public ConfigProvider service = new AppConfigResolver();

            @NonNull
            @Override
            public PreloadListener create() {
                return service;
            }
        });

        services.put(ExtensionService.class, new ServiceFactory() {
            public ExtensionService service = new ExtensionServiceImpl();

            @NonNull
            @Override
            public PreloadListener create() {
                return service;
            }
        });
    }

    /**
     * Find the service
     */
    @NonNull
    public <T extends PreloadListener> T getService(Class<T> clazz) {
        ServiceFactory factory = services.get(clazz);
        if (factory == null) {
            EventLogger.warn("ServiceProvider", clazz + "没有对应的实现类");
            return null;
        }
        // Example: getService(HostService.class) returns the single HostServiceImpl created in the
        // constructor.
        return (T) factory.create();
    }

    public interface ServiceFactory {
        /**
         * Returns the registered service instance
         */
        @NonNull PreloadListener create();
    }
}
