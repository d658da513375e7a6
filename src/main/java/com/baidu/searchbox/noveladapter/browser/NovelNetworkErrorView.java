package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown when a novel page cannot load: a title, a retry button (the text button) and,
 * below them, a button to the network settings.
 */
public class NovelNetworkErrorView extends LinearLayout {
    private final TextView titleView;
    private final Button textButton;
    private final LinearLayout bottomLayout;
    private final Button networkButton;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setText("网络不给力，请稍后重试");
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        textButton = new Button(context);
        textButton.setText("重新加载");
        addView(textButton);
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        networkButton = new Button(context);
        networkButton.setText("检查网络设置");
        bottomLayout.addView(networkButton);
        addView(bottomLayout);
        setDisplayMode(0);
    }

    public void setTextButtonClickListener(OnClickListener listener) {
        textButton.setOnClickListener(listener);
    }

    /** 0 draws the day colours, 2 the night ones. */
    public void setDisplayMode(int mode) {
        boolean night = mode == 2;
        setBackgroundColor(night ? Color.rgb(0x19, 0x19, 0x19) : Color.WHITE);
        titleView.setTextColor(night ? Color.rgb(0x66, 0x66, 0x66) : Color.rgb(0x33, 0x33, 0x33));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setEmptyButtonVisiblity(int visibility) {
        textButton.setVisibility(visibility);
    }

    public void setNetworkButtonShow(boolean show) {
        networkButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }
}
