package app.novel.ad.encourage;

import app.ad.data.AdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 激励接口成功回调类
 */
public class GiftSuccessCallback implements Function1<AdItem, Unit> {

    /**
     * Success callback for requestNovelAd, used when encourage mode is off.
     */
    public GiftSuccessCallback(EncourageClickListener listener) {
    }

    @Override
    public Unit invoke(AdItem adItem) {
        // The loaded ad item is not used here.
        return Unit.INSTANCE;
    }
}
