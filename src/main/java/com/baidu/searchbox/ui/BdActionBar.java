package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the novel screens: a back view and a close view on the left, the title, a
 * text button and a menu button on the right. The template sets the title's colour.
 */
public class BdActionBar extends LinearLayout {

    public enum ActionBarTemplate {
        BALCK_TITLE_TEMPLATE,
        WHITE_TITLE_TEMPLATE
    }

    public enum TitleStyle {
        LEFT,
        CENTER
    }

    public interface OnActionClickListener {
        void onActionClick(View view);
    }

    private final ImageView leftFirstView;
    private final TextView leftSecondView;
    private final TextView titleView;
    private final TextView rightTxtZone1;
    private final ImageView rightMenu;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftFirstView = new ImageView(context);
        leftFirstView.setImageResource(android.R.drawable.ic_menu_revert);
        addView(leftFirstView);
        leftSecondView = new TextView(context);
        leftSecondView.setText("关闭");
        leftSecondView.setVisibility(GONE);
        addView(leftSecondView);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTxtZone1 = new TextView(context);
        rightTxtZone1.setVisibility(GONE);
        addView(rightTxtZone1);
        rightMenu = new ImageView(context);
        rightMenu.setImageResource(android.R.drawable.ic_menu_more);
        rightMenu.setVisibility(GONE);
        addView(rightMenu);
        setTemplate(ActionBarTemplate.BALCK_TITLE_TEMPLATE);
    }

    /** Black template: dark title on a light bar; white template: white title on a dark bar. */
    public void setTemplate(ActionBarTemplate template) {
        if (template == ActionBarTemplate.WHITE_TITLE_TEMPLATE) {
            setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
            setTitleColor(Color.WHITE);
        } else {
            setBackgroundColor(Color.WHITE);
            setTitleColor(Color.BLACK);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public View getLeftFirstView() {
        return leftFirstView;
    }

    public void setLeftZoneImageSrc(int resId) {
        leftFirstView.setImageResource(resId);
    }

    public void setLeftFirstViewVisibility(int visibility) {
        leftFirstView.setVisibility(visibility);
    }

    public void setLeftFirstViewVisibility(boolean visible) {
        leftFirstView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftSecondViewVisibility(int visibility) {
        leftSecondView.setVisibility(visibility);
    }

    public void setRightTxtZone1Visibility(int visibility) {
        rightTxtZone1.setVisibility(visibility);
    }

    public void setRightTxtZone1Text(CharSequence text) {
        rightTxtZone1.setText(text);
    }

    public void setRightTxtZone1Clickable(boolean clickable) {
        rightTxtZone1.setClickable(clickable);
        rightTxtZone1.setEnabled(clickable);
    }

    public void setRightTxtZone1TextColor(int color) {
        rightTxtZone1.setTextColor(color);
    }

    public void setRightMenuVisibility(int visibility) {
        rightMenu.setVisibility(visibility);
    }

    public void setRightMenuClickListner(View.OnClickListener listener) {
        rightMenu.setOnClickListener(listener);
    }

    /**
     * The page's switches (the "switches" extra, a bit set): with bit 2 the menu button shows,
     * without it the menu button is hidden.
     */
    public void applySwitches(int switches) {
        setRightMenuVisibility((switches & 2) != 0 ? VISIBLE : GONE);
    }

    /**
     * The menu key: opens the bar's menu as a tap on the menu button does; false while the bar has
     * no menu button shown.
     */
    public boolean openMenu() {
        if (rightMenu.getVisibility() != VISIBLE) {
            return false;
        }
        return rightMenu.performClick();
    }
}
