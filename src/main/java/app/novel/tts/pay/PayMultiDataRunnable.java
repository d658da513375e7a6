/*
 * Applies a pay-preview result from BookPayCallback to the multi view: it stores the footer info,
 * refreshes the view and, when a chapter count is selected, passes the result's chapter count to
 * setChapterId.
 */
package app.novel.tts.pay;

import app.model2.FooterInfo;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiDataRunnable implements Runnable {

    public final BookPayCallback holder;
    public final FooterInfo data;

    public PayMultiDataRunnable(BookPayCallback holder, FooterInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void run() {
        // Nothing happens if the preview popup was never created.
        if (data == null || holder.owner.multiView.previewPopup == null) {
            return;
        }
        FooterInfo loader = data;
        PayMultiView multiView = holder.owner.multiView;
        multiView.imageLoader = loader;
        multiView.refresh();
        if (holder.owner.multiView.selectedCount != 0) {
            holder.owner.multiView.setChapterId(data.chapterCount);
        }
    }
}
