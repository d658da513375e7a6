/*
 * Binds the service to a base component by handing it to the superclass.
 */
package app.bridge;

import app.base.BaseComponent;

import org.jetbrains.annotations.NotNull;

public final class DefaultAppService extends ContextBoundApi {
    public DefaultAppService(@NotNull BaseComponent baseComponent) {
        super(baseComponent);
    }
}
