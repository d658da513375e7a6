/*
 * An immutable holder that pairs a repository, the chapter to load and the callback for its
 * result; it does no work itself.
 */
package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import reader.manager.ChapterStyle;

public class LoadRequest {
    public final ReaderDataRepository loader;
    public final ChapterStyle chapter;
    public final ResultCallbacks.Callback2 callback;

    public LoadRequest(ReaderDataRepository loader, ChapterStyle chapter, ResultCallbacks.Callback2 callback) {
        this.loader = loader;
        this.chapter = chapter;
        this.callback = callback;
    }
}
