/*
 * Each run reports false to onResult and returns Unit.INSTANCE, as a Kotlin Function0 must return
 * a value.
 */
package sdk.novel.reader.ad.free;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The login was cancelled while checking: not ad-free. */
public final class CheckAdFreeCancelAction implements Function0<Unit> {
    /**
     * Must not be null: invoke calls it without a check.
     */
    public final Function1<? super Boolean, Unit> onResult;

    public CheckAdFreeCancelAction(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        onResult.invoke(false);
        return Unit.INSTANCE;
    }
}
