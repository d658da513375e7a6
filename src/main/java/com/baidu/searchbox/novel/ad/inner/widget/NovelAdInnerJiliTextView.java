package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * The reward line under an in-reader ad ("watch a video, read without ads for a while"): its text
 * comes from the ad, and a tap on it starts the reward flow through the JiliClickListener.
 */
public class NovelAdInnerJiliTextView extends BaseNovelCustomView {

    /** Told of a tap on the reward line. */
    public interface JiliClickListener {
        void onEncourageClick();
    }

    public TextView jiliText;
    public JiliClickListener listener;

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_jili_text;
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initViews() {
        jiliText = findViewById(R.id.tv_jili_text);
    }

    @Override
    public void initListeners() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onEncourageClick();
        }
    }

    @Override
    public void updateTheme() {
        if (jiliText != null) {
            jiliText.setTextColor(isNightMode() ? 0xFF8C5A3C : 0xFFFF5519);
        }
    }

    public NovelAdInnerJiliTextView setJiliText(String text) {
        if (jiliText != null) {
            jiliText.setText(text);
        }
        return this;
    }

    public NovelAdInnerJiliTextView setJiliClickListener(JiliClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Applies the current day or night colours again. */
    public void refresh() {
        updateTheme();
    }
}
