/*
 * Time-picker preference that, after each bind, colors its title and subtitle GC1 when enabled and
 * GC5 when disabled. Colors are applied only when preferenceView is set, and missing text views
 * are skipped. Any exception is printed and ignored.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelTimePickerPreference extends TimePickerPreference {
    public NovelTimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("PrivateResource")
    public void updateTextColors() {
        try {
            if (preferenceView != null) {
                TextView title = (TextView) preferenceView.findViewById(R.id.title);
                if (title != null) {
                    title.setTextColor(NovelAdUtils.getColorById(isEnabled() ? R.color.GC1 : R.color.GC5));
                }
                TextView subTitle = (TextView) preferenceView.findViewById(R.id.subtitle);
                if (subTitle != null) {
                    subTitle.setTextColor(NovelAdUtils.getColorById(isEnabled() ? R.color.GC1 : R.color.GC5));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // Runs after super.onBindView so these colors replace whatever the base binding set.
        updateTextColors();
    }
}
