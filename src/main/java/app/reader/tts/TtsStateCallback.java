package app.reader.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The error callback of the multi-role reward ad request.
 */
public final class TtsStateCallback implements Function0<Unit> {
    @Override
    public Unit invoke() {
        // The reward ad's failure hook, like the shelf's UnitCallbackMarker: nothing to undo.
        return Unit.INSTANCE;
    }
}
