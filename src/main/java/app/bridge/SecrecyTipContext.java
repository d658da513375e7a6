/*
 * Ability built on a HostContext; all behaviour comes from AbilityBase.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.HostContext;

public final class SecrecyTipContext extends AbilityBase {
    public SecrecyTipContext(@NotNull HostContext context) {
        super(context);
    }
}
