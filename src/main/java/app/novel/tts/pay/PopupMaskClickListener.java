/*
 * Mask tap handler that records the click and closes through the popup's controller dismiss, so
 * the slide-out animation runs; the controller argument is not stored.
 */
package app.novel.tts.pay;

import android.view.View;

import lib.stats.tracker.click.ViewClickTracker;

public class PopupMaskClickListener implements View.OnClickListener {

    public final PayMenuPopup popup;

    public PopupMaskClickListener(PayMenuPopup popup, PayPopupController controller) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        ViewClickTracker.ClickTracker.trackClick(v);
        popup.controller.dismiss();
    }
}
