package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import ud264.ud248.ud6e0.ub6d4.novel.model.AdConfigResponse;
import common.AdResult;
import common.functions.callback.ResultCallback;

/**
 * Callback typed on AdConfigResponse and AdResult. The constructor keeps none of its arguments.
 */
public class ChapterLoadCallback implements ResultCallback<AdConfigResponse, AdResult> {
    public ChapterLoadCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback, long bookId) {
    }
}
