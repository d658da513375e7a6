/*
 * Marker implementation whose constructor accepts a load task and an ad cache but keeps neither,
 * so its instances carry no state.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;

import reader.manager.AdCache;
import app.reader.core.api.ReaderMarker;

public class ReaderCallbackStub implements ReaderMarker {
    public ReaderCallbackStub(final IxleTiaActivity.LoadTask callback, final AdCache adCache) {
    }
}
