package sdk.novel.reader.ad.free;

import app.novel.reader.NovelUtility;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** After the login: tells onResult whether the paid ad-free time is running (its end time lies ahead). */
public final class CheckAdFreeLoggedInAction implements Function0<Unit> {
    public final Function1<? super Boolean, Unit> onResult;

    public CheckAdFreeLoggedInAction(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        onResult.invoke(NovelUtility.isAdDisabled());
        return Unit.INSTANCE;
    }
}
