package app.config.timer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config2.ConfigManager;
import app.device.Logger;

public class ConfigUpdater {
    public static final String TAG = "ConfigUpdateTimer";
    public static final long UPDATE_INTERVAL_SECONDS = 8 * 60 * 60;

    public static class InstanceHolder {
        public static final ConfigUpdater INSTANCE = new ConfigUpdater();

        public static ConfigUpdater getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    public ConfigUpdater() {
    }

    public void start() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG, "scheduleAtFixedRate", "run");
                ConfigManager.requestConfig(null);
            }
        }, UPDATE_INTERVAL_SECONDS, UPDATE_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }
}
