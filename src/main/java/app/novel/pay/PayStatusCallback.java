/*
 * Kotlin no-argument callback that ignores its constructor arguments and only returns Unit when
 * invoked.
 */
package app.novel.pay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PayStatusCallback implements Function0<Unit> {
    public PayStatusCallback(NovelPayManager manager, NovelPayManager.PayCallback callback) {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
