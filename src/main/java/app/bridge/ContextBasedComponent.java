package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;
import runtime.lang.internal.ParamChecks;

/**
 * Base for services bound to a HostContext, which must not be null.
 */
public abstract class ContextBasedComponent extends BaseService<HostContext> {

    public ContextBasedComponent(@NotNull HostContext context)
    {
        super(context);
        ParamChecks.notNull(context, "context");
    }
}
