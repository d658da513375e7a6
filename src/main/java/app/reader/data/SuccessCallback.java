/*
 * Accepts a hijack result and discards it, returning Unit; the constructor keeps neither argument,
 * so a success has no effect.
 */
package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.reader.core.api.ReaderMarker;
import app.novel.pirated.hijack.HijackData;

public class SuccessCallback implements Function1<HijackData, Unit> {

    public SuccessCallback(ReaderDataRepository readerDataRepository, ReaderMarker readerMarker) {
    }

    @Override
    public Unit invoke(HijackData value) {
        return Unit.INSTANCE;
    }
}
