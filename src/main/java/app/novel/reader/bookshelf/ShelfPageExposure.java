/*
 * Reports a bookshelf discount exposure with type "show" and page "page" each time the economic
 * tips dialog calls onPageShown.
 */
package app.novel.reader.bookshelf;

import android.app.Activity;

import app.novel.model.BookshelfEconomicData;

import java.lang.ref.WeakReference;

import app.reader.tts.dialog.EconomicTipsDialog;
import app.novel.pay.PayStatistics;

/**
 * 弹窗页面的曝光回调，上报 show / page。
 */
public class ShelfPageExposure implements EconomicTipsDialog.TipsCallback {

    @Override
    public void onPageShown() {
        PayStatistics.reportBookshelfDiscount("show", "page");
    }

    public ShelfPageExposure(Activity activity, BookshelfEconomicData exposureEntity) {
        new WeakReference<>(activity);
    }
}
