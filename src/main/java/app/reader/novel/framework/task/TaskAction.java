package app.reader.novel.framework.task;

/** One step of a {@link TaskChain}; returns the context for the next step (null keeps the one given). */
public interface TaskAction {
    TaskContext execute(TaskContext ctx);
}
