/*
 * A reader new-user bonus label: initViews finds the text view, updateUI styles it from resources,
 * and setText sets its text.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelReaderNewUserBonusView extends BaseNovelCustomView {

    public TextView bonusText;

    public NovelReaderNewUserBonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {

    }

    @Override
    public boolean isThemeEnabled() {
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
        bonusText = findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_new_user_bonus;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void updateUI() {
        // Styling is skipped until tv_text has been found.
        if (bonusText != null) {
            bonusText.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
            bonusText.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

    public void setText(String text) {
        // Text passed before initViews has found bonusText is dropped rather than stored, so it
        // must be set again afterwards.
        if (bonusText != null) {
            bonusText.setText(text);
        }
    }
}
