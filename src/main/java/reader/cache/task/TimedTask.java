/*
 * TaskState bound to a page-load listener, with no added behaviour.
 */
package reader.cache.task;

import app.reader.model.PageLoadListener;

public class TimedTask extends TaskState {

    public TimedTask(PageLoadListener listener) {
        callback = listener;
    }
}
