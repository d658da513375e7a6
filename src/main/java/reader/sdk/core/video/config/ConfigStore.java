package reader.sdk.core.video.config;

import android.app.Service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import base.shared.modules.player.remote.RemoteRegistry;

/**
 * The video player's configuration: one the host sets in custom wins over the defaults.
 */
public final class ConfigStore {

    public static volatile LogCollector custom;
    public static final LogCollector defaults = new DefaultConfig();

    private ConfigStore() {
    }

    public interface LogCollector {
    }

    /** Keeps the remote player services bound so far, newest last. */
    public static final class DefaultConfig implements LogCollector, RemoteRegistry {
        public final List<Service> services = new CopyOnWriteArrayList<>();

        @Override
        public void register(Service service) {
            if (!services.contains(service)) {
                services.add(service);
            }
        }
    }
}
