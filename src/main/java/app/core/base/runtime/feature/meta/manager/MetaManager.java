/*
 * Task bound to the given app context; construction also creates a TaskQueue for that same
 * context.
 */
package app.core.base.runtime.feature.meta.manager;

import org.jetbrains.annotations.NotNull;

import app.bridge.BaseAppContextTask;
import app.base.BaseComponent;

public final class MetaManager extends BaseAppContextTask {
    public MetaManager(@NotNull BaseComponent appContext) {
        super(appContext);
        new TaskQueue(appContext);
    }
}
