/*
 * A replay button for a video ad, made of an icon and a label found in the inflated layout. Its
 * only behaviour is refreshTheme, which switches the icon drawable and the text colour between day
 * and night variants.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * Video ad replay button view
 */
public class NovelAdVvReplayBtnView extends BaseNovelCustomView {

    public NovelAdVvReplayBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public boolean enableNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        replayIcon = (ImageView) findViewById(R.id.iv_replay_icon);
        replayText = (TextView) findViewById(R.id.tv_replay_text);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_vv_replay_btn;
    }

    /**
     * Night mode uses the night drawable with half-transparent white text. Day mode uses the day
     * drawable with opaque white text.
     */
    @Override
    public void refreshTheme() {
        boolean night = isNightMode();

        if (replayIcon != null) {
            replayIcon.setImageResource(night ? R.drawable.novel_ic_vv_replay_btn_night
                    : R.drawable.novel_ic_vv_replay_btn_day);
        }
        if (replayText != null) {
            replayText.setTextColor(night ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }

    /**
     * Both fields stay null until initViews runs, so refreshTheme checks each one.
     */
    public ImageView replayIcon;
    public TextView replayText;
}
