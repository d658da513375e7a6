/*
 * Applies fetched multi-buy data to the PayMultiView reached through the callback chain.
 */
package app.novel.tts.pay;

import app.model2.MutiBuyInfo;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

class PayDataUpdater implements Runnable {
	final PayDataCallback host;
    final MutiBuyInfo data;

    @Override
    public void run () {
        // A null result changes nothing.
        if (this.data != null) {
            final PayMultiView multiView_ = host.host.multiView;
            // Data is stored and bound only while previewPopup exists; otherwise it is dropped.
            if (multiView_.previewPopup != null) {
                multiView_.buyPackage = this.data;
                // buyPackage is assigned before binding, so the field matches what is displayed.
                multiView_.bindBuyPackage(this.data);
            }
        }
    }

    PayDataUpdater (final PayDataCallback host, final MutiBuyInfo data) {
        this.host = host;
        this.data = data;
    }
}
