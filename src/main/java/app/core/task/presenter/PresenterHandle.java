package app.core.task.presenter;

import android.content.Context;

import com.novel.sdk.event.model.Event;
import com.novel.sdk.ui.presenter.type.PresenterType;

import app.reader.core.data.model.params.DownloadParams;
import app.reader.core.data.model.params.DownloadTaskInfo;

/**
 * A download button presenter made by PresenterFactory: the task it shows, the ad's download
 * parameters, and the button state; prepare takes the download's latest state, show puts it on
 * the button.
 */
public class PresenterHandle<T extends DownloadTaskInfo> {
    public final PresenterType type;
    public final T task;
    public final DownloadParams params;
    public final Context context;
    /** The state prepare last took; STATUS_NONE until then. */
    public Event pending = Event.STATUS_NONE;
    /** What the button shows; null until the first show. */
    public Event shown;

    public PresenterHandle(PresenterType type, T task, DownloadParams params, Context context) {
        this.type = type;
        this.task = task;
        this.params = params;
        this.context = context;
    }

    public void prepare(Event event) {
        if (event != null) {
            pending = event;
        }
    }

    public void show() {
        shown = pending;
    }
}
