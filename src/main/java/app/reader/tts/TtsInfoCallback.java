package app.reader.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The error callback of the free TTS reward ad request.
 */
public final class TtsInfoCallback implements Function0<Unit> {
    @Override
    public Unit invoke() {
        // The reward ad's failure hook, like the shelf's UnitCallbackMarker: nothing to undo.
        return Unit.INSTANCE;
    }
}
