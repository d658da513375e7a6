package app.reader.tts;

import base.AdResult;
import base.functions.callback.FailureCallback;

/**
 * Declares no members, so the interface must leave nothing abstract.
 */
public final class TtsInfoCallback implements FailureCallback<AdResult> {
}
