/*
 * Preference row that, after the base class binds the row, replaces its checkbox's button drawable
 * with the novel reader's checkbox selector. A missing checkbox is skipped, and an exception
 * during the swap is printed and ignored.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.searchbox.story.widget.setting.CheckBoxPreference;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelCheckBoxPreference extends CheckBoxPreference {
    public NovelCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        // Runs first so the drawable swap lands on the view the base binding prepared.
        super.onBindView(view);
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkBox != null) {
                checkBox.setButtonDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_checkbox_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
