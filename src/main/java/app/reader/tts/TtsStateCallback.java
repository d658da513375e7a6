package app.reader.tts;

import base.AdResult;
import base.functions.callback.FailureCallback;

/**
 * Concrete with no members; the interface leaves nothing abstract.
 */
public final class TtsStateCallback implements FailureCallback<AdResult> {
}
