/*
 * Abstract base for services bound to a HostContext; the context goes to the superclass first and
 * is then rejected if null.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;

import service.context.BaseService;
import service.context.HostContext;
import kotlin.jvm.internal.Intrinsics;

abstract public class AbilityBase extends BaseService<HostContext> {
    public AbilityBase(@NotNull HostContext mContext) {
        super(mContext);
        Intrinsics.checkParameterIsNotNull(mContext, "context");
    }
}
