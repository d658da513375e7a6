/*
 * Ad result callback that ignores the ad item it receives and always returns Unit.
 */
package app.novel.shelf.dialog;

import app.ad.data.AdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 广告结果回调。 */
public final class ShelfResultCallback
        implements Function1<AdItem, Unit> {
    @Override
    public Unit invoke(AdItem adItem) {
        return Unit.INSTANCE;
    }
}
