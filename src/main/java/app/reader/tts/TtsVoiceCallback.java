package app.reader.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ad.data.AdItem;

/**
 * Declares nothing, so the interface must have no abstract methods.
 */
public final class TtsVoiceCallback implements Function1<AdItem, Unit> {
}
