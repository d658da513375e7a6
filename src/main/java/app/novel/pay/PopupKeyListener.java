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
        // Consumes only key-up (action 1) of back (4) or menu (82); all other keys pass through.
        if (event.getAction() != 1 || !(keyCode == 4 || keyCode == 82)) {
            return false;
        }
        this.popup.dismiss();
        return true;
    }
}
