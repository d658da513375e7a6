/*
 * Keeps app settings fresh by starting settings reloads on a background scheduler and then running
 * follow-up work once SettingsManager reports that settings are ready. Each public entry point
 * calls scheduleRefresh with its own listener and a force flag. An unforced call reloads only if
 * the last request time saved in the "settings_config" preferences is more than an hour old. The
 * private constructor hands SettingsManager its config before any of these methods can run.
 */
package app.bridge;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.core.ProcessManager;
import app.host.core.ProcessManagerImpl;
import app.host.proxy.store.AddressStore;
import com.tt.miniapphost.AppbrandContext;

public class AppConfigManager {
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, so the SettingsManager setup in the
         * constructor happens on the first getInstance call.
         */
        public static AppConfigManager instance = new AppConfigManager();

        public static AppConfigManager getInstance() {
            return instance;
        }
    }

    public static AppConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private AppConfigManager() {
        SettingsManager.initialize(new AppConfigFactory().buildConfig());
    }

    public void initialize() {
        scheduleRefresh(new SettingsListener() {
            // Forced refresh. The cast assumes ProcessManager.get() returns a ProcessManagerImpl
            // and throws ClassCastException otherwise.
            public void onSettingsReady() {
                AddressStore.instance.prepare(AppbrandContext.getInst().getApplicationContext(), null, new String[0]);
                ((ProcessManagerImpl) ProcessManager.get()).refresh(AppbrandContext.getInst().getApplicationContext());
            }
        }, true);
    }

    public void fetchConfig(final ConfigLoader.LoadCallback listener) {
        scheduleRefresh(new SettingsListener() {
            public void onSettingsReady() {
                // The caller's listener is only invoked after ConfigLoader finishes, so a null
                // listener would fail at that point and not here.
                ConfigLoader.getInstance().load(AppbrandContext.getInst().getApplicationContext(), new ConfigLoader.LoadCallback() {
                    public void onLoaded() {
                        listener.onLoaded();
                    }
                });
            }
        }, false);
    }

    public void syncSettingsVersion(final int version) {
        ThreadUtils2.execute(new Action() {
            public void run() {
                SharedPreferences pref = AppBrandUtils.getPreferences(AppbrandContext.getInst().getApplicationContext(), "settings_config");
                // A missing key reads as 0. For example, stored 0 and version 3 store 3 and force
                // a refresh, and a later call with 3 does nothing.
                if (pref.getInt("is_need_update_settings", 0) != version) {
                    pref.edit().putInt("is_need_update_settings", version).apply();
                    AppConfigManager.getInstance().scheduleRefresh(new SettingsListener() {
                        public void onSettingsReady() {
                            ((ProcessManagerImpl) ProcessManager.get()).refresh(AppbrandContext.getInst().getApplicationContext());
                        }
                    }, true);
                }
            }
        }, ThreadPools.getBackgroundScheduler(), true);
    }

    public void requestUpdate() {
        // Unforced and with an empty listener, so the only effect is a reload if the hourly window
        // has passed.
        scheduleRefresh(new SettingsListener() {
            public void onSettingsReady() {
            }
        }, false);
    }

    public void scheduleRefresh(@Nullable final SettingsListener listener, final boolean isForce) {
        ThreadUtils2.execute(new Action() {
            public void run() {
                SharedPreferences pref = AppBrandUtils.getPreferences(AppbrandContext.getInst().getApplicationContext(), "settings_config");
                // Reload settings at most once an hour unless forced
                if (pref != null && (isForce || System.currentTimeMillis() - pref.getLong("LAST_REQUEST_TIME_KEY", 0) > 3600000)) {
                    // The new time is saved before the reload starts, so calls that follow soon
                    // after are throttled even if the reload is still running.
                    pref.edit().putLong("LAST_REQUEST_TIME_KEY", System.currentTimeMillis()).apply();
                    SettingsManager.reload();
                }
                // Registered whether or not a reload was started, so the callback waits for
                // whatever ready notification SettingsManager delivers next.
                SettingsManager.addListener(new SettingsListener() {
                    public void onSettingsReady() {
                        if (listener != null) {
                            listener.onSettingsReady();
                        }
                        // Removing itself makes the wrapper one-shot, so later settings
                        // notifications do not call the listener again.
                        SettingsManager.removeListener(this);
                    }
                });
            }
        }, ThreadPools.getBackgroundScheduler(), true);
    }
}
