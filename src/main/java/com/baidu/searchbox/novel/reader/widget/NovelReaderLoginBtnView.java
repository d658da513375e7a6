/*
 * A reader login button: initViews finds its text view, and updateUI reapplies the text color and
 * background from resources.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelReaderLoginBtnView extends BaseNovelCustomView {

    public TextView loginText;

    public NovelReaderLoginBtnView(Context context, AttributeSet attrs) {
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
        loginText = findViewById(R.id.tv_login);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_login_btn;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void updateUI() {
        // Styling is skipped until initViews has found tv_login.
        if (loginText != null) {
            // Color and drawable are looked up again through NovelAdUtils on every call rather
            // than cached.
            loginText.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
            loginText.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_shape_reader_btn_bg_nc1));
        }
    }

}
