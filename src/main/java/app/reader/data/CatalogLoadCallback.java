package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import app.reader.data.model.CatalogResponse;
import common.AdResult;
import common.functions.callback.ResultCallback;

/**
 * Callback typed on CatalogResponse and AdResult. The constructor keeps none of its arguments.
 */
public class CatalogLoadCallback implements ResultCallback<CatalogResponse, AdResult> {
    public CatalogLoadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, String orderId) {
    }
}
