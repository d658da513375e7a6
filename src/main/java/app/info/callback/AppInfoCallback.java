/*
 * Callback contract for an app-info request: a failure carries a nullable code and message, while
 * success and later updates carry the entity.
 */
package app.info.callback;

import com.tt.miniapphost.entity.AppInfoEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppInfoCallback {
    void requestAppInfoFail(@Nullable String code, @Nullable String message);

    void requestAppInfoSuccess(@NotNull AppInfoEntity appInfo);

    void onAppInfoUpdated(@NotNull AppInfoEntity appInfo, int code);
}
