package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.reader.core.api.ResultCallbacks.Callback2;

/**
 * The pirated catalog request failed: the callback hears code 1 with the failure's message.
 */
public class ErrorCallback implements Function1<Exception, Unit> {
    public final Callback2 callback;

    public ErrorCallback(ReaderDataRepository readerDataRepository, Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Exception value) {
        if (callback != null) {
            callback.onError(1, String.valueOf(value));
        }
        return Unit.INSTANCE;
    }
}
