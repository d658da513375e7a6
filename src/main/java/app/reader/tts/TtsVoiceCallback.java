package app.reader.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ad.data.AdItem;

/**
 * The success callback of the free TTS reward ad request.
 */
public final class TtsVoiceCallback implements Function1<AdItem, Unit> {
    @Override
    public Unit invoke(AdItem adItem) {
        // Like the shelf's ReaderResultCallback, the loaded reward ad item is not used here.
        return Unit.INSTANCE;
    }
}
