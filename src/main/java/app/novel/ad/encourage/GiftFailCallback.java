package app.novel.ad.encourage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 激励失败回调类
 */
public class GiftFailCallback implements Function0<Unit> {

    /**
     * Failure callback for requestNovelAd, used when encourage mode is off.
     */
    public GiftFailCallback(EncourageClickListener listener) {
    }

    @Override
    public Unit invoke() {
        // The reward ad's failure hook: nothing to undo.
        return Unit.INSTANCE;
    }
}
