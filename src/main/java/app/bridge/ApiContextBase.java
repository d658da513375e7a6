package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.HostContext;
import runtime.internal.check.ParamValidator;

/**
 * Concrete ContextBasedComponent (its base, named BaseContext here) bound to a HostContext that must not be null.
 */
public final class ApiContextBase extends ContextBasedComponent {
    public ApiContextBase(@NotNull HostContext context)
    {
        super(context);
        ParamValidator.checkNotNull(context, "context");
    }
}
