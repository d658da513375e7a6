package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.NovelResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback typed on NovelResponse and AdResult. The constructor keeps none of its arguments.
 */
public class CatalogLoadCallback implements Function1<NovelResponse, Unit> {
    public CatalogLoadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, String orderId) {
    }

    @Override
    public Unit invoke(NovelResponse value) {
        return Unit.INSTANCE;
    }
}
