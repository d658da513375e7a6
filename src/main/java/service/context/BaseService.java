/*
 * Base for services that keep a non-null host context, fixed at construction.
 */
package service.context;

import org.jetbrains.annotations.NotNull;

public abstract class BaseService<T extends HostContext> {

    public BaseService(@NotNull T context) {
        this.context = context;
    }

    @NotNull
    public final T context;

    @NotNull
    public final T getContext() {
        return this.context;
    }
}
