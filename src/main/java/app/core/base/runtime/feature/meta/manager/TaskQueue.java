/*
 * Constructed with an app context; the constructor allocates a LinkedBlockingQueue and declares no
 * other members.
 */
package app.core.base.runtime.feature.meta.manager;

import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;

import app.base.BaseComponent;

public final class TaskQueue {
    public TaskQueue(@NotNull BaseComponent mAppContext) {
        new LinkedBlockingQueue<>();
    }
}
