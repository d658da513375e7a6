package app.novel.ad.encourage;

import app.ad.data.AdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success callback for the chapter-end ad request sent in encourage mode.
 */
public class EncourageSuccessCallback implements Function1<AdItem, Unit> {

    public EncourageSuccessCallback(EncourageClickListener listener) {
    }

    @Override
    public Unit invoke(AdItem adItem) {
        // The loaded ad item is not used here.
        return Unit.INSTANCE;
    }
}
