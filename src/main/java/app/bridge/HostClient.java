package app.bridge;

/**
 * A call to the host whose task HostRunnable runs later.
 */
public class HostClient {

    private final Task task;

    public HostClient(Task task) {
        this.task = task;
    }

    public static Task getTask(HostClient client) {
        return client.task;
    }

    public interface Task {
        void execute();
    }
}
