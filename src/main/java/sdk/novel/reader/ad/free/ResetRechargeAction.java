package sdk.novel.reader.ad.free;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Put in place once a recharge returned: a second return reports nothing. */
public final class ResetRechargeAction implements Function0<Unit> {
    public static final ResetRechargeAction INSTANCE = new ResetRechargeAction();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
