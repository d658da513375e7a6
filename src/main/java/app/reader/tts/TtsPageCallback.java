package app.reader.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ad.data.AdItem;

/**
 * No members declared, so nothing abstract remains in the interface.
 */
public final class TtsPageCallback implements Function1<AdItem, Unit> {
}
