/*
 * Abstract base for ad bridges that load and show ads by key, report each outcome through
 * LoadCallback, and build loaders from AdLoaderParams; the Activity is reached through the
 * ActivityProvider given at construction.
 */
package app.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.core.bridge.ConfigManager;

public abstract class AdBridge {

    public interface LoadCallback {

        void onFailure(int code, String message);

        void onSuccess();
    }

    public interface ActivityProvider {

        Activity getActivity();
    }

    @NonNull
    public ActivityProvider host;

    public AdBridge(ActivityProvider host) {
        this.host = host;
    }

    /**
     * Fetched from ConfigManager on every call rather than cached.
     */
    public final String getConfigKey() {
        return ConfigManager.getInstance().getKey();
    }

    public abstract AdLoader createLoader(AdLoader.AdLoaderParams params);

    public abstract void loadAd(String key, LoadCallback callback);

    public abstract void showAd(String key, LoadCallback callback);

    /**
     * Asks the provider each time, so this returns whatever Activity the host currently supplies.
     */
    public Activity getHostActivity() {
        return host.getActivity();
    }

}
