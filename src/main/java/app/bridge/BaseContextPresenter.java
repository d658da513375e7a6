package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;

// Base class for context presenter, extends BaseService with HostContext
public abstract class BaseContextPresenter extends BaseService<HostContext>
{
    // Constructor that takes the context parameter
    public BaseContextPresenter(@NotNull HostContext context) {
        // Only forwards the context and adds no state or behaviour of its own.
        super(context);
    }
}
