package sdk.reader.core.pay.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A purchase request's error handler: whatever failed, the caller's onError runs.
 */
public final class PurchaseErrorCallback implements Function1<Exception, Unit> {
    public final Function0<Unit> onError;

    public PurchaseErrorCallback(Function0<Unit> onError) {
        this.onError = onError;
    }

    @Override
    public Unit invoke(Exception e) {
        onError.invoke();
        return Unit.INSTANCE;
    }
}
