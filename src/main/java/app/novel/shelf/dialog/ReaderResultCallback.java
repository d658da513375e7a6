/*
 * No-op result callback for the multi-role reward ad request: it ignores the ad item and returns
 * Unit.
 */
package app.novel.shelf.dialog;

import app.ad.data.AdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** requestMultiRolesRewardAd 的结果回调。 */
public final class ReaderResultCallback
        implements Function1<AdItem, Unit> {
    @Override
    public Unit invoke(AdItem adItem) {
        return Unit.INSTANCE;
    }
}
