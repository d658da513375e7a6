/*
 * Abstract service bound to a HostContext that pairs a schema check, canHandle, with invoke, which
 * takes a Context, a path, optional query parameters and a LaunchAppCallback.
 */
package app.bridge;

import android.content.Context;

import com.bytedance.miniapp.LaunchAppCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import service.context.BaseService;
import service.context.HostContext;

public abstract class ContextHandler extends BaseService<HostContext> {
  public ContextHandler(@NotNull HostContext hostContext) {
    super(hostContext);
  }

  public abstract boolean canHandle(@NotNull Context context, @NotNull String schema);

  public abstract void invoke(@NotNull Context context, @NotNull String path, @Nullable String queryParams, @NotNull LaunchAppCallback callback);
}
