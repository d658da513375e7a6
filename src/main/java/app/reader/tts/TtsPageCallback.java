package app.reader.tts;

import base.AdResult;
import base.functions.callback.ResultCallback;
import app.ad.data.AdItem;

/**
 * No members declared, so nothing abstract remains in the interface.
 */
public final class TtsPageCallback implements ResultCallback<AdItem, AdResult> {
}
