package app.reader.data;

import ud494.e0;
import ud494.u0.uaff0.ud4b0_2;

import app.reader.core.api.ResultCallbacks;

/**
 * Error callback for the piratedcontent chapter request. The constructor stores neither argument.
 */
public class ChapterRequestErrorCallback implements ud4b0_2<Exception, e0> {
    public ChapterRequestErrorCallback(ReaderDataRepository repository, final ResultCallbacks.Callback2 callback) {
    }
}
