package app.reader.tts;

import base.AdResult;
import base.functions.callback.ResultCallback;
import app.ad.data.AdItem;

/**
 * Declares nothing, so the interface must have no abstract methods.
 */
public final class TtsVoiceCallback implements ResultCallback<AdItem, AdResult> {
}
