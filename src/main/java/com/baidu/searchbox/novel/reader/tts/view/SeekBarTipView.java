/*
 * A hidden tip bubble that shows a text label above the playback seek bar and slides it sideways
 * with the progress. The tip slides by padding its container by a share of the free width equal to
 * progress/max, and its theme colors are reapplied on theme changes.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

/**
 * 听书seekbar上的tip
 */
public class SeekBarTipView extends BaseNovelCustomView {
    public TextView tipText;
    public RelativeLayout tipContainer;

    public SeekBarTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        tipText = (TextView) findViewById(R.id.novel_voice_tv_seekbar_tip);
        tipContainer = (RelativeLayout) findViewById(R.id.novel_voice_rl_seekbar_tip_container);
        // The tip starts hidden until showTip is called.
        setVisibility(View.GONE);
        applyTheme();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_seekbar_tip_layout;
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public void updateTipOffset(int progress, int max) {
        if (tipText == null || tipContainer == null) {
            return;
        }
        // The free width is split in proportion to progress/max, multiplying before dividing to
        // keep integer precision. For a 600 px container, a 100 px text and progress 30 of 100,
        // the offset is 500*30/100 = 150. max must be nonzero, and widths are 0 before layout,
        // giving an offset of 0.
        int offset = (tipContainer.getWidth() - tipText.getWidth()) * progress / max;
        tipContainer.setPadding(offset, 0, 0, 0);
    }

    public void hideTip() {
        setVisibility(View.GONE);
    }

    public void showTip(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Called from initViews and onThemeChanged, and skipped when the tip text was not found.
     */
    public final void applyTheme() {
        if (tipText != null) {
            tipText.setTextColor(NovelAdUtils.getColorById(R.color.NC10));
            tipText.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_voice_seekbar_tip_bg));
        }
    }
}
