package app.novel.tts.pay;

import app.novel.reader.ui.NovelCommonUtils;

public class PopupDismissRunnable implements Runnable {

    public final PayPopupController controller;

    public PopupDismissRunnable(PayPopupController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Hide soft input from the pay content view and dismiss popup
        PayMenuPopup popup = controller.popup;
        // A null popup means it was never created. Otherwise the keyboard is hidden before the
        // window closes.
        if (popup != null) {
            NovelCommonUtils.hideSoftInput(controller.contentView);
            controller.popup.dismiss();
        }
    }
}
