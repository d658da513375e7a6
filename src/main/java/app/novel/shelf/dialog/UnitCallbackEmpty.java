/*
 * No-argument callback that does nothing and returns Unit when invoked.
 */
package app.novel.shelf.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 无参回调的空实现。 */
public final class UnitCallbackEmpty
        implements Function0<Unit> {
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
