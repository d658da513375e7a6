/*
 * Result callback bound to a PageAdapter for a ResultCallbacks.Callback2 request; errors are
 * formatted with their numeric code and message under an adapterInsertAdPage label, and results
 * are cast to BaseTask before any check.
 */
package app.reader.view.callback;

import app.reader.model.BaseTask;
import app.reader.core.api.ResultCallbacks;
import reader.pages.adapter.PageAdapter;

public class AdPageCallback implements ResultCallbacks.Callback2 {
    public final PageAdapter adapter;

    public AdPageCallback(PageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(int i, String str) {
        String str2 = "adapterInsertAdPage onError:" + i + "-" + str;
    }

    @Override
    public void onResult(Object obj) {
        // The cast runs first, so a result of another type fails with ClassCastException, while a
        // null result passes the cast and the method does nothing.
        if ((BaseTask) obj != null) {
            throw null;
        }
    }
}
