package app.reader.novel.framework.task;

import java.util.HashMap;
import java.util.Map;

/** What the steps of a {@link TaskChain} hand on to each other. */
public class TaskContext {
    public final Map<String, Object> values = new HashMap<>();
}
