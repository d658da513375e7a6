/*
 * Listens to the multi-chapter pay preview and turns each user action into a NovelPayManager
 * request. Every handler that needs a chapter id reads "cid" from the chapter style's params and
 * falls back to the share data title when that is empty. Showing the multi-buy panel starts a buy
 * check reported to PayDataCallback, a typed chapter count queries a preview reported to
 * BookPayCallback, and picking a price option stores the purchase parameters on the manager before
 * it opens the half-buy panel. Showing the half-buy panel requests bean products through
 * BeanProductTask.
 */
package app.novel.tts.pay;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.novel.net.callback.BaseTask;
import app.novel.pay.NovelPayManager;
import app.novel.reader.NovelUtility;
import novel.pay.preview.PayPreviewPopup;
import novel.task.BeanProductTask;
import reader.manager.ChapterStyle;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiCallback implements PayPreviewPopup.PayPreviewListener {

    public final PayMultiView multiView;

    public PayMultiCallback(PayMultiView multiView) {
        this.multiView = multiView;
    }

    @Override
    public void onMutiBuyShown() {
        String chapterId = NovelUtility.getJsonValue(multiView.chapterStyle.params, "cid");
        if (TextUtils.isEmpty(chapterId) && multiView.chapterStyle.shareData != null) {
            chapterId = multiView.chapterStyle.shareData.title;
        }
        NovelPayManager manager = NovelPayManager.getInstance();
        multiView.getContext();
        long bookId = multiView.bookId;
        // The chapter index is always passed as 0 here.
        int chapterIndex = 0;
        manager.startBuyCheck(bookId, chapterId, chapterIndex, new PayDataCallback(this));
    }

    @Override
    public void onHalfBuyShown() {
        // Example: needPayBeans 100 with getNeedChargeBeans() returning 30 asks for 30 beans; a
        // result of 0 or less falls back to 100.
        final int beanPrize;
        int defaultBeans = multiView.buyOption.needPayBeans;
        int neededBeans = multiView.getNeedChargeBeans();
        
        if (neededBeans > 0) {
            beanPrize = neededBeans;
        } else {
            beanPrize = defaultBeans;
        }
        BaseTask task = new BeanProductTask(beanPrize);
        // The callback is attached before requestAd so the reply has a receiver, and it is also
        // given the bean amount.
        task.callback = new PayMultiCallback2(this, beanPrize);
        task.requestAd();
    }

    @Override
    public void onChapterSelectionChanged(int chapterIndex) {
        // The selection and price handlers both log the same "all" event before doing anything
        // else.
        PayMultiView.trackEvent(multiView, "all");
        if (multiView.chapterStyle != null) {
            String chapterId = NovelUtility.getJsonValue(multiView.chapterStyle.params, "cid");
            if (TextUtils.isEmpty(chapterId) && multiView.chapterStyle.shareData != null) {
                chapterId = multiView.chapterStyle.shareData.title;
            }
            NovelPayManager manager = NovelPayManager.getInstance();
            multiView.getContext();
            manager.buyChapter(multiView.bookId, chapterId, multiView.chapterStyle, chapterIndex, 0);
        }
    }

    @Override
    public void onChapterSelected(int index) {
        String chapterId;
        ChapterStyle chapterStyle = multiView.chapterStyle;
        if (chapterStyle != null) {
            chapterId = NovelUtility.getJsonValue(chapterStyle.params, "cid");
            if (TextUtils.isEmpty(chapterId) && multiView.chapterStyle.shareData != null) {
                chapterId = multiView.chapterStyle.shareData.title;
            }
            NovelPayManager manager = NovelPayManager.getInstance();
            multiView.getContext();
            // index is forwarded as given; PayMultiTextWatcher calls onChapterSelected with a
            // typed count from 1 to the package maximum.
            manager.queryPayPreview(multiView.bookId, chapterId, 0, index, new BookPayCallback(this));
        }
    }

    @Override
    public void onPriceOptionSelected(int priceOption) {
        PayMultiView.trackEvent(multiView, "all");
        ChapterStyle chapterStyle = multiView.chapterStyle;
        if (chapterStyle != null) {
            String chapterId = NovelUtility.getJsonValue(chapterStyle.params, "cid");
            if (TextUtils.isEmpty(chapterId) && multiView.chapterStyle.shareData != null) {
                chapterId = multiView.chapterStyle.shareData.title;
            }
            NovelPayManager payManager = NovelPayManager.getInstance();
            // These writes go to the singleton shared with every other caller and replace any
            // earlier values.
            payManager.payType = 1;
            
            // Store the purchase parameters on the pay manager
            NovelPayManager novelPayManager = NovelPayManager.getInstance();
            ChapterStyle style = multiView.chapterStyle;
            long gId = multiView.bookId;
            novelPayManager.chapterInfo = style;
            novelPayManager.buyType = "chapter";
            novelPayManager.gid = gId;
            novelPayManager.buyMode = priceOption;
            
            // Configure preview popup
            PayPreviewPopup previewPopup = multiView.previewPopup;
            // The preview popup is created once and then reused; it is parented to popupParent and
            // reports to the view's listener.
            if (previewPopup == null) {
                previewPopup = new PayPreviewPopup(multiView.getContext(), (ViewGroup) multiView.popupParent, multiView.listener);
                multiView.previewPopup = previewPopup;
            }
            // halfBuyShown is cleared and pageSource is set before showPanel, so the panel opens
            // with this state.
            this.multiView.previewPopup.halfBuyShown = false;
            this.multiView.previewPopup.pageSource = "multi_purchase";
            this.multiView.previewPopup.showPanel(PayPreviewPopup.PayPanelType.HALFBUY, multiView.buyOption);
        }
    }
}
