package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.ChapterResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback typed on ChapterResponse and AdResult. The constructor keeps none of its arguments.
 */
public class PreloadCallback implements Function1<ChapterResponse, Unit> {
    public PreloadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, long bookId) {
    }

    @Override
    public Unit invoke(ChapterResponse value) {
        return Unit.INSTANCE;
    }
}
