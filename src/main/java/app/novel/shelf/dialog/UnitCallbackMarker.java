/*
 * No-argument callback passed with the multi-role reward ad request; it does nothing and returns
 * Unit.
 */
package app.novel.shelf.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** requestMultiRolesRewardAd 的无参回调。 */
public final class UnitCallbackMarker
        implements Function0<Unit> {
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
