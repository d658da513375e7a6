package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.reader.core.api.ResultCallbacks;

/**
 * Error callback for the piratedcontent chapter request: the callback hears code 1 with the
 * failure's message.
 */
public class ChapterRequestErrorCallback implements Function1<Exception, Unit> {
    public final ResultCallbacks.Callback2 callback;

    public ChapterRequestErrorCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Exception value) {
        callback.onError(1, String.valueOf(value));
        return Unit.INSTANCE;
    }
}
