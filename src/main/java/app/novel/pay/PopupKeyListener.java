package app.novel.pay;

import android.view.KeyEvent;
import android.view.View;

public class PopupKeyListener implements View.OnKeyListener {
    public final PayPopupWindow popup;

    public PopupKeyListener(PayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only key-up of back or menu; all other keys pass through.
        if (event.getAction() != KeyEvent.ACTION_UP || !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        this.popup.dismiss();
        return true;
    }
}
