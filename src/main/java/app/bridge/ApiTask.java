/*
 * Base for a cross-process task. Each instance takes a fresh id from TaskIdGenerator when it is
 * built, subclasses receive the reply in onResult, and cancel reports that id to the
 * CrossProcessDispatcher singleton through onStatus.
 */
package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.base.host.TaskIdGenerator;

public abstract class ApiTask {
    public final int taskId;
    public String message;

    public ApiTask() {
        taskId = TaskIdGenerator.next();
    }

    public ApiTask(String message) {
        // Chaining to this() means tasks built with a message still get their id.
        this();
        this.message = message;
    }

    public void cancel() {
        CrossProcessDispatcher.InstanceHolder.getInstance().onStatus(taskId);
    }

    @Nullable public String getMessage() { return message; }

    public void onStart() {

    }

    public abstract void onResult(@Nullable CrossProcessDataEntity result);

    public void setMessage(@Nullable String message) { this.message = message; }

    public int getTaskId() { return taskId; }
}
