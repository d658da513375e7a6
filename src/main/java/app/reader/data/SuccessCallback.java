package app.reader.data;

import callback.AdResult;
import callback.base.function.ResultCallback;
import app.reader.core.api.ReaderMarker;
import app.novel.pirated.hijack.HijackData;

/**
 * Both constructor arguments are ignored; no state is kept.
 */
public class SuccessCallback implements ResultCallback<HijackData, AdResult> {

    public SuccessCallback(ReaderDataRepository readerDataRepository, ReaderMarker readerMarker) {
    }
}
