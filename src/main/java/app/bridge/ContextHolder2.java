/*
 * Final ContextBasedComponent that adds nothing beyond handing its HostContext to the superclass.
 */
package app.bridge;

import service.context.HostContext;
import org.jetbrains.annotations.NotNull;

public final class ContextHolder2 extends ContextBasedComponent {
    public ContextHolder2(@NotNull HostContext context) {
        super(context);
    }
}
