/*
 * Abstract service base bound to a HostContext, which is passed to BaseService and then required
 * to be non-null.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;
import runtime.internal.check.ParamValidator;

public abstract class ContextBasedComponent extends BaseService<HostContext> {

    public ContextBasedComponent(@NotNull HostContext context)
    {
        super(context);
        ParamValidator.checkNotNull(context, "context");
    }
}
