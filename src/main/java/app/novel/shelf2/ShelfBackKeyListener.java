/*
 * Closes the shelf popup menu's window when the back or menu key is released, and consumes that
 * event.
 */
package app.novel.shelf2;

import android.view.KeyEvent;
import android.view.View;

import novel.shelf.popmenu.ShelfPopupMenu;

/**
 * Listener for back and menu key events.
 */
public class ShelfBackKeyListener implements View.OnKeyListener {

    private final ShelfPopupMenu menuController;

    public ShelfBackKeyListener(ShelfPopupMenu menuController) {
        this.menuController = menuController;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events and other keys return false, so the view's normal key handling still
        // gets them.
        if (event.getAction() != KeyEvent.ACTION_UP
                || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        // Dismiss a popup window.
        this.menuController.popupWindow.dismiss();
        return true;
    }
}
