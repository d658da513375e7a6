package app.reader.data;

import app.reader.core.api.ResultCallbacks;
import common.AdResult;
import common.functions.callback.ResultCallback;

/**
 * Callback typed on Exception and AdResult. The constructor keeps none of its arguments.
 */
public class SaveErrorCallback implements ResultCallback<Exception, AdResult> {
    public SaveErrorCallback(ReaderDataRepository repository, ResultCallbacks.Callback2 callback) {
    }
}
