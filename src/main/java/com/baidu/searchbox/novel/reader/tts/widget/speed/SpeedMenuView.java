/*
 * Shows the text-to-speech speed menu as a popup over the current activity's content area.
 * SpeedMenuView is a View used as a DialogCallback handle: onClose builds one SpeedMenuPopup on
 * first use and shows it, dismiss closes it, and isDismissible reports whether that popup exists
 * and is showing. SpeedMenuPopup supplies BaseSpeedMenuView as its menu content and attaches a
 * SpeedMenuDismissListener to its window.
 */
package com.baidu.searchbox.novel.reader.tts.widget.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.novel.base.runtime.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import novel.core.app.ui.common.popup.menu.base.BaseListener;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.tts.speed.SpeedMenuDismissListener;

public class SpeedMenuView extends View implements DialogCallback {
    public final Context context;
    /**
     * Null until the first onClose; after that the same popup is reused for the life of this view.
     */
    public BaseListener<BaseSpeedMenuView> popup;

    public SpeedMenuView(Context context) {
        this(context, null);
    }

    public SpeedMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClose() {
        // The anchor is the content frame of whatever activity is current at this moment, but it
        // is only passed on when the popup is first created, so later calls keep the first anchor.
        View rootView = ActivityHolder.getCurrentActivity()
                .getWindow().getDecorView().findViewById(android.R.id.content);
        if (popup == null) {
            popup = new SpeedMenuPopup(context, rootView);
        }
        // Stores the popup window's content view as this view's tag, so code holding this view can
        // reach the shown menu through getTag.
        this.setTag(popup.window.getContentView());
        popup.show();
    }

    @Override
    public void dismiss() {
        // Does nothing if onClose never ran.
        if (popup != null) {
            popup.close(true);
        }
    }

    @Override
    public boolean isDismissible() {
        return popup != null && popup.isShowing();
    }

    public static class SpeedMenuPopup extends BaseListener {
        @Override
        public BaseMenuView createMenuView() {
            return new BaseSpeedMenuView(context);
        }

        public SpeedMenuPopup(Context context, View parent) {
            super(context, parent);
            window.setOnDismissListener(new SpeedMenuDismissListener(this));
        }
    }

    public static class BaseSpeedMenuView extends BaseMenuView {
        public BaseSpeedMenuView(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent, so setMenuContent places it using the full-width,
            // wrap-height params built below.
            View view = inflater.inflate(R.layout.novel_tts_speed_menu_layout, null);

            ((TextView) view.findViewById(R.id.tts_speed_tv_title)).setTextColor(NovelAdUtils.getColorById(R.color.NC3));
            view.findViewById(R.id.tts_speed_view_line).setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.findViewById(R.id.ll_speed_container).setTag("ll_speed_container");
            setMenuContent(view, layoutParams);
            closeButton.setText("关闭");
        }
    }
}
