package sdk.novel.reader.ad.free;

import common.prefs.PrefsStore;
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
        onResult.invoke(isAdFree());
        return Unit.INSTANCE;
    }

    /** The paid ad-free time's end (key_novel_ad_free_end_time, as NovelUtility.isAdEnabled reads it) lies ahead. */
    public static boolean isAdFree() {
        try {
            return Long.parseLong(new PrefsStore("").getString("key_novel_ad_free_end_time", "")) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
