/*
 * Host contract that supplies the app Context, the current Activity (which may be absent) and
 * typed BaseService lookup.
 */
package service.context;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HostContext {
    @NotNull
    Context getAppContext();

    @Nullable
    Activity getCurrentActivity();

    @NotNull
    <T extends BaseService<?>> T getService(@NotNull Class<T> businessClass);
}
