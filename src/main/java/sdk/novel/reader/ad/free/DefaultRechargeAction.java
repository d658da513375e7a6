package sdk.novel.reader.ad.free;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The recharge action before any ad-free purchase was started: nothing waits for the recharge. */
public final class DefaultRechargeAction implements Function0<Unit> {
    public static final DefaultRechargeAction INSTANCE = new DefaultRechargeAction();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
