/*
 * Abstract service bound to a HostContext, passed to BaseService, that subclasses complete by
 * exposing a callback ResourceProvider and accepting an array of ApiPreHandler instances.
 */
package app.bridge;

import service.context.BaseService;
import service.context.HostContext;

import org.jetbrains.annotations.NotNull;

public abstract class BaseContextHandler extends BaseService<HostContext> {

    public BaseContextHandler(@NotNull HostContext context) {
        super(context);
    }

    @NotNull
    public abstract ResourceProvider getCallbackProvider();

    public abstract void setHandlers(@NotNull ApiPreHandler[] handlers);
}
