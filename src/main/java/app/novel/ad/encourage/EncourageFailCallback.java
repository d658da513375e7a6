package app.novel.ad.encourage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Failure callback for the chapter-end ad request sent in encourage mode.
 */
public class EncourageFailCallback implements Function0<Unit> {

    public EncourageFailCallback(EncourageClickListener listener) {
    }

    @Override
    public Unit invoke() {
        // The reward ad's failure hook: nothing to undo.
        return Unit.INSTANCE;
    }
}
