/*
 * PageAdapter-bound Callback2 like AdPageCallback, except that a null result is not ignored:
 * onResult turns it into an onError call with code 2 and the message data is null, so both failure
 * forms end in the same error formatting.
 */
package app.reader.view.callback;

import app.reader.model.BaseTask;
import app.reader.core.api.ResultCallbacks;
import reader.pages.adapter.PageAdapter;

public class AdPageFallbackCallback implements ResultCallbacks.Callback2 {
    public final PageAdapter adapter;

    public AdPageFallbackCallback(PageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int i, String str) {
        String str2 = "adapterInsertAdPage onError:" + i + "-" + str;
    }

    @Override
    public void onResult(Object obj) {
        if ((BaseTask) obj != null) {
            throw null;
        }
        onError(2, "data is null");
    }
}
