/*
 * Renders one row of the TTS countdown menu: a title, a selection icon and a divider, all inflated
 * from a layout. The owning list first calls setCountdownProperty to give the row its fallback
 * label. It then calls updateState to switch between the selected look (icon shown, NC1 text
 * colour) and the unselected look (icon gone, NC3 text), and an empty title falls back to that
 * label.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class CountdownItemView extends LinearLayout {
    public TextView titleView;
    public ImageView iconView;
    /**
     * Fallback label set by setCountdownProperty and shown whenever updateState gets a null or
     * empty title, so it must be set before such a call or the title becomes null.
     */
    public String defaultText;

    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context,
                             AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context,
                             AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.novel_tts_countdown_item_layout,
                this);
        // Runs after inflation because findViewById needs the inflated children.
        initViews();
    }

    public final void initViews() {
        RelativeLayout containerView = findViewById(R.id.tts_countdown_item_rl_container);
        titleView = findViewById(R.id.tts_countdown_tv_name);
        iconView = findViewById(R.id.tts_countdown_iv_icon);
        iconView.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_countdown_selected_icon));
        View lineView = findViewById(R.id.tts_countdown_view_line);
        lineView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
    }

    public void updateState(String title, boolean selected) {
        if (TextUtils.isEmpty(title)) {
            title = defaultText;
        }

        int iconVisibility;
        int textColorId;
        if (selected) {
            iconVisibility = VISIBLE;
            textColorId = R.color.NC1;
        } else {
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
            iconVisibility = GONE;
            textColorId = R.color.NC3;
        }

        titleView.setText(title);
        titleView.setTextColor(NovelAdUtils.getColorById(textColorId));
        iconView.setVisibility(iconVisibility);
    }

    public void setCountdownProperty(String title) {
        this.defaultText = title;
        titleView.setText(title);
    }
}
