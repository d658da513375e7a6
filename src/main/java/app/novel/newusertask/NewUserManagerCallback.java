/*
 * Empty task-sync callback whose constructor ignores the manager it is given.
 */
package app.novel.newusertask;

public class NewUserManagerCallback implements NewUserTaskManager.TaskSyncCallback {

    public NewUserManagerCallback(NewUserTaskManager manager) {
    }
}
