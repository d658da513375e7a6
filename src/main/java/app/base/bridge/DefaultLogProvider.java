package app.base.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

import app.bridge.ExposedVidStore;
import app.bridge.LogProvider;

/**
 * The host installs no log sink and no view callback: the runtime keeps its own log.
 */
public class DefaultLogProvider implements LogProvider {

    @Nullable
    @Override
    public ExposedVidStore.ResultCallback getViewCallback() {
        return null;
    }

    @Nullable
    @Override
    public AppBrandLogger.ILogger getLogger() {
        return null;
    }
}
