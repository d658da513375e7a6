package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.reader.core.api.ResultCallbacks;

/**
 * Error callback for the piratedcontent chapter request. The constructor stores neither argument.
 */
public class ChapterRequestErrorCallback implements Function1<Exception, Unit> {
    public ChapterRequestErrorCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback) {
    }

    @Override
    public Unit invoke(Exception value) {
        return Unit.INSTANCE;
    }
}
