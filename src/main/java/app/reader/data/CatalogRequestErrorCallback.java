/*
 * Error callback for the hijackgid request: it keeps neither constructor argument, and invoke
 * ignores the failure and returns Unit.
 */
package app.reader.data;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.reader.core.api.ReaderMarker;

public class CatalogRequestErrorCallback implements Function1<Exception, Unit> {
    public CatalogRequestErrorCallback(ReaderDataRepository repository, ReaderMarker marker) {
    }

    @Override
    public Unit invoke(Exception value) {
        return Unit.INSTANCE;
    }
}
