package app.novel.pay;

import app.novel.pirated.payment.PurchaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps neither constructor argument, and the result method does nothing.
 */
public class BuyResultCallback implements Function1<PurchaseResult, Unit> {
    public BuyResultCallback(NovelPayManager manager, NovelPayManager.PayCallback payCallback) {
    }

    @Override
    public Unit invoke(PurchaseResult result) {
        return Unit.INSTANCE;
    }
}
