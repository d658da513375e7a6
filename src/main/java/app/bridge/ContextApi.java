package app.bridge;

import app.base.BaseComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass that adds nothing; all behaviour comes from ContextApiBase.
 */
public final class ContextApi extends ContextApiBase {
    public ContextApi(@NotNull BaseComponent context) {
        super(context);
    }
}
