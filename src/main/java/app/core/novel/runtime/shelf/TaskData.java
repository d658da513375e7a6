package app.core.novel.runtime.shelf;

import app.core.main.mode.mode.app.ParamHolder;

/**
 * What flows through a ChainTask from step to step.
 */
public class TaskData {
    public ParamHolder params = new ParamHolder();

    public Object[] getValues() {
        return params != null ? params.values : null;
    }
}
