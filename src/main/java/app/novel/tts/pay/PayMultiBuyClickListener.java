/*
 * Click handler that starts a discounted multi-chapter purchase: it takes the discount from the
 * selected option, or else from the footer info held in imageLoader, wraps it in a new BuyInfo,
 * marks the view as paying, applies it, and logs the discount click.
 */
package app.novel.tts.pay;

import android.view.View;

import app.model2.FooterInfo;
import app.promo.model.ChapterInfo;
import app.promo.model.DiscountInfo;
import app.reader.stat.TtsReportLogger;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import lib.stats.tracker.click.ViewClickTracker;

public class PayMultiBuyClickListener implements View.OnClickListener {

    public final PayMultiView multiView;

    public PayMultiBuyClickListener(PayMultiView multiView) {
        this.multiView = multiView;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        DiscountInfo discountInfo;
        
        if (multiView.selectedOption != null) {
            discountInfo = multiView.selectedOption.discountInfo;
        } else {
            FooterInfo imageLoader = multiView.imageLoader;
            if (imageLoader != null) {
                discountInfo = imageLoader.discountInfo;
            } else {
                discountInfo = null;
            }
        }
        // When neither source yields a discount, the click is tracked but nothing else happens.
        if (discountInfo != null) {
            ChapterInfo.BuyInfo buyInfo = new ChapterInfo.BuyInfo();
            buyInfo.discount = discountInfo;
            PayMultiView.setPaying(multiView, true);
            multiView.applyBuyInfo(buyInfo);
            TtsReportLogger.getInstance().clickDiscountDetail();
        }
    }
}
