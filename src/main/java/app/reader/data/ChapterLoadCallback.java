/*
 * Takes an ad configuration response and only returns Unit; the constructor stores none of its
 * three arguments.
 */
package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.AdConfigResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ChapterLoadCallback implements Function1<AdConfigResponse, Unit> {
    public ChapterLoadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, long bookId) {
    }

    @Override
    public Unit invoke(AdConfigResponse value) {
        return Unit.INSTANCE;
    }
}
