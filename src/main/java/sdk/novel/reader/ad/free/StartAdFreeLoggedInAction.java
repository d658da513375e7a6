package sdk.novel.reader.ad.free;

import ad.novel.cache.NovelAdFreeWorkFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * After the login: a user already ad-free is told so at once; otherwise the answer waits for the
 * recharge to return (NovelAdFreeWorkFlow.onRechargeReturn), which then reports the ad-free state.
 */
public final class StartAdFreeLoggedInAction implements Function0<Unit> {
    public final Function1<? super Boolean, Unit> onResult;

    public StartAdFreeLoggedInAction(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        if (CheckAdFreeLoggedInAction.isAdFree()) {
            onResult.invoke(true);
        } else {
            NovelAdFreeWorkFlow.rechargeCallback = new CheckAdFreeLoggedInAction(onResult);
        }
        return Unit.INSTANCE;
    }
}
