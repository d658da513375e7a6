/*
 * A floating menu button for the voice player page, themed from a drawable that is reloaded on
 * theme changes. Taps on the inner button are tracked and then passed to the caller's listener
 * with this view as the source.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

import lib.stats.tracker.click.ClickTracker;

/**
 * 听书播放页的浮动菜单按钮
 */
public class VoiceMenuFloatView extends BaseNovelCustomView {
    public NovelSelectorImageButton menuButton;
    public OnClickListener clickListener;

    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        menuButton = findViewById(R.id.novel_voice_sib_float_menu);
        updateIcon();
        // Reports this container rather than the inner button as the clicked view.
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // 转发给外部设置的点击监听
                if (clickListener != null) {
                    clickListener.onClick(VoiceMenuFloatView.this);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }

    @Override
    public void onThemeChanged() {
        updateIcon();
    }

    /**
     * Assumes initViews has already found menuButton, which happens before the first call here.
     */
    public final void updateIcon() {
        menuButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_video_player_float_menu));
    }

    /**
     * Stores the listener instead of registering it, so only taps on the menu button reach it;
     * taps on the rest of this view do not.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }
}
