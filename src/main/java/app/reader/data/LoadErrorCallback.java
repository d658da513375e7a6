/*
 * Takes an exception and only returns Unit; the constructor stores neither the repository nor the
 * callback.
 */
package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoadErrorCallback implements Function1<Exception, Unit> {
    public LoadErrorCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback) {
    }

    @Override
    public Unit invoke(Exception value) {
        return Unit.INSTANCE;
    }
}
