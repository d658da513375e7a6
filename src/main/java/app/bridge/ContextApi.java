package app.bridge;

import app.base.BaseComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass that adds nothing; all behaviour comes from ContextBoundApi (its base, named ContextApiBase here).
 */
public final class ContextApi extends ContextBoundApi {
    public ContextApi(@NotNull BaseComponent context) {
        super(context);
    }
}
