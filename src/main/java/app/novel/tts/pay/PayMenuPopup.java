/*
 * Full-screen PopupWindow that hosts the pay menu layout for PayPopupController. It is focusable
 * and outside-touchable with a transparent background, and it lets the soft keyboard show and
 * resize the content. A tap on the mask is routed to the controller's dismiss, and a key listener
 * built with the same controller is installed on the content.
 */
package app.novel.tts.pay;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class PayMenuPopup extends PopupWindow {

    public final PayPopupController controller;

    public PayMenuPopup(PayPopupController controller, View anchorView) {

        // MATCH_PARENT in both directions sizes the popup to fill the window.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.controller = controller;
        // Set popup content view
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(anchorView.getContext())
                .inflate(R.layout.novel_pay_menu_layout, null, false);
        setContentView(contentView);
        // Configure popup behavior
        setTouchable(true);
        setFocusable(true);
        // Focus in touch mode lets the content view receive key events, which the key listener set
        // below depends on.
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setBackgroundDrawable(new ColorDrawable(
                NovelAdUtils.getColorById(R.color.transparent)
        ));
        setOutsideTouchable(true);
        // Setup mask click listener and key listener
        View maskView = contentView.findViewById(R.id.mask);
        maskView.setOnClickListener(new PopupMaskClickListener(this, controller));
        getContentView().setOnKeyListener(new DismissOnBackKeyListener(this, controller));
    }
}
