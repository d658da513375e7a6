package app.reader.data;

import callback.AdResult;
import callback.base.function.ResultCallback;
import app.reader.core.api.Callback2;

/**
 * Both constructor arguments are ignored; no state is kept.
 */
public class ErrorCallback implements ResultCallback<Exception, AdResult> {

    public ErrorCallback(ReaderDataRepository readerDataRepository, Callback2 callback) {
    }
}
