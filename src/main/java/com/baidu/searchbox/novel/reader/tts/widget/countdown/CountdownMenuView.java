/*
 * Shows the countdown picker as a popup menu over the top activity's content view and answers a
 * dialog callback about it. onClose, despite its name, builds the popup on its first call, shows
 * it and then asks the embedded CountdownView to reload its selection from CountdownState. dismiss
 * hides the same reused popup.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

import app.novel.base.runtime.ActivityHolder;
import novel.core.app.ui.common.popup.menu.base.BaseListener;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;

public class CountdownMenuView implements DialogCallback {
    public CountdownPopupMenu menu;
    public Context context;

    public CountdownMenuView(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDismissible() {
        // Dismissible only while a popup exists and is showing.
        if (menu != null) {
            return menu.isShowing();
        }
        return false;
    }

    @Override
    public void onClose() {
        // Needs a top activity; a null result here would throw on getWindow.
        Activity activity = ActivityHolder.getTopActivity();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        if (menu == null) {
            menu = new CountdownPopupMenu(context, contentView);
        }
        menu.show();
        // The cast assumes menuView holds a BaseCountdownMenuView, which is what createMenuView
        // below returns.
        BaseCountdownMenuView menuView = (BaseCountdownMenuView) menu.menuView;
        View rootView = menuView.getContentView();
        // The popup and its view are reused across showings, so the rows are resynced with
        // CountdownState on every show.
        if (rootView instanceof CountdownView) {
            ((CountdownView) rootView).restoreState();
        }
    }

    @Override
    public void dismiss() {
        if (menu != null) {
            menu.dismiss(true);
        }
    }

    public static class BaseCountdownMenuView extends BaseMenuView {
        public BaseCountdownMenuView(Context context) {
            super(context);
            // Full width, with the height wrapping the countdown rows.
            setMenuContent(new CountdownView(context),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            closeButton.setText("关闭");
        }
    }

    public static class CountdownPopupMenu extends BaseListener {
        public CountdownPopupMenu(Context context, View v) {
            super(context, v);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new BaseCountdownMenuView(context);
        }
    }
}
