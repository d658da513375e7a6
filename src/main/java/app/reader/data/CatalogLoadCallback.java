package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import app.reader.data.model.CatalogResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback typed on CatalogResponse and AdResult. The constructor keeps none of its arguments.
 */
public class CatalogLoadCallback implements Function1<CatalogResponse, Unit> {
    public CatalogLoadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, String orderId) {
    }
}
