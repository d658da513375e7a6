package app.core.novel.runtime.shelf;

/**
 * One step of a ChainTask: gets the previous step's data and returns the data for the next step;
 * returning null ends the chain.
 */
public abstract class TaskStep {
    public abstract TaskData run(TaskData arg);
}
