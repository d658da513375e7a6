package reader.cache.task;

import app.reader.ui.model.DotExtras;

public class TimedTask extends TaskState {

    /**
     * Only stores the callback; the run and wait logic comes from TaskState.
     */
    public TimedTask(DotExtras listener) {
        callback = listener;
    }
}
