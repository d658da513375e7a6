/*
 * Shows the TTS tone menu as a popup over the current activity's content. ToneMenuView is a
 * DialogCallback handle: onClose builds one TonePopup on first use, links the menu's VIP charge
 * view to the multi-role row, and shows it; dismiss and isDismissible act on that popup. TonePopup
 * creates BaseToneMenuPopupWindow as its content and keeps it in menuWindow, which holds the
 * multi-role row, the tone selector and an appended VIP charge view.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.novel.base.runtime.ActivityHolder;
import novel.core.app.ui.common.popup.menu.base.BaseListener;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.reader.tts.tone.ToneDismissListener;

public class ToneMenuView extends View implements DialogCallback {

    public final Context context;

    public TonePopup popup;

    public ToneMenuView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClose() {
        View rootView = ActivityHolder.getCurrentActivity()
                .getWindow().getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new TonePopup(context, rootView);
        }

        // Reads menuWindow right after the popup is built, so createMenuView must already have run
        // by then or this dereference fails; it runs on every show, re-setting the same click
        // listener.
        popup.menuWindow.multiRoleView.setVipChargeView(popup.menuWindow.vipChargeView);
        this.setTag(popup.menuWindow.getContentView());
        popup.show();
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.close(true);
        }
    }

    @Override
    public boolean isDismissible() {
        return popup != null && popup.isShowing();
    }


    public static class TonePopup extends BaseListener {

        public BaseToneMenuPopupWindow menuWindow;

        public TonePopup(Context context, View parent) {
            super(context, parent);
            window.setOnDismissListener(new ToneDismissListener(this));
        }

        @Override
        public BaseMenuView createMenuView() {
            // Kept in a field because onClose needs the concrete menu to reach its multi-role row
            // and charge view.
            menuWindow = new BaseToneMenuPopupWindow(context);
            return menuWindow;
        }
    }


    public static class BaseToneMenuPopupWindow extends BaseMenuView {

        public final MultiRoleView multiRoleView;
        public final VipChargeView vipChargeView;

        public BaseToneMenuPopupWindow(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.bdreader_tone_menu_layout, null);
            // The layout must hold a MultiRoleView under this id; the assignment casts it, and a
            // different type would throw ClassCastException.
            multiRoleView = view.findViewById(R.id.multi_role_view);
            multiRoleView.setTag("multi_role_view");
            View toneSelectView = view.findViewById(R.id.tone_select_view);
            toneSelectView.setTag("tone_select_view");

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addContentView(view, linearLayoutParams);
            closeButton.setText("关闭");

            // The charge view is added after the inflated menu, with full width and wrap height,
            // and is also stored as the menu root's tag.
            vipChargeView = new VipChargeView(context);
            RelativeLayout.LayoutParams vipChargeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            addContentView(vipChargeView, vipChargeParams);
            view.setTag(vipChargeView);

        }
    }
}
