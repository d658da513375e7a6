/*
 * Supplies an optional view result callback and an optional logger; either may be null.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;

public interface LogProvider
{
    @Nullable ExposedVidStore.ResultCallback getViewCallback();
    @Nullable
    AppBrandLogger.ILogger getLogger();
}
