package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.reader.core.api.ResultCallbacks.Callback2;

/**
 * Both constructor arguments are ignored; no state is kept.
 */
public class ErrorCallback implements Function1<Exception, Unit> {

    public ErrorCallback(ReaderDataRepository readerDataRepository, Callback2 callback) {
    }

    @Override
    public Unit invoke(Exception value) {
        return Unit.INSTANCE;
    }
}
