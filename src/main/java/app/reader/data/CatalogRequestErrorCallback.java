package app.reader.data;

import ud494.e0;
import ud494.u0.uaff0.ud4b0_2;

import app.reader.core.api.ReaderMarker;

/**
 * Error callback for the hijackgid request. The constructor stores neither argument.
 */
public class CatalogRequestErrorCallback implements ud4b0_2<Exception, e0> {
    public CatalogRequestErrorCallback(ReaderDataRepository repository, ReaderMarker marker) {
    }
}
