/*
 * Abstract base for services tied to a BaseComponent, which the constructor passes straight to
 * BaseService.
 */
package app.bridge;

import app.base.BaseComponent;
import service.context.BaseService;

import org.jetbrains.annotations.NotNull;

public abstract class ContextBoundApi extends BaseService<BaseComponent> {
    public ContextBoundApi(@NotNull BaseComponent context) {
        super(context);
    }
}
