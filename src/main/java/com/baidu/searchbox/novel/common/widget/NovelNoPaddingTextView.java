/*
 * Text view whose setTextNoPadding attaches a line-height span sized to the current text size,
 * which trims the font's own vertical padding. The static block reads the 3dp and 1dp pixel sizes
 * once. The span then uses them to set each line's top and bottom extents.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.novelaarmerge.R;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class NovelNoPaddingTextView extends AppCompatTextView {
    public static final int threeDpPixels;
    public static final int oneDpPixels;

    static {
        // Each dimension falls back to 0 if the app context or the resource lookup throws, and the
        // span then adds no extra top or bottom space.
        int res = R.dimen.novel_dimens_3dp;
        int oldClearLineSize = 0;
        try {
            oldClearLineSize = NovelRuntime.getAppContext().getResources().getDimensionPixelSize(res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        threeDpPixels = oldClearLineSize;

        int res2 = R.dimen.novel_dimens_1dp;
        int oldClearLineSize2 = 0;
        try {
            oldClearLineSize2 = NovelRuntime.getAppContext().getResources().getDimensionPixelSize(res2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        oneDpPixels = oldClearLineSize2;
    }

    public NovelNoPaddingTextView(Context context) {
        super(context);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelNoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextNoPadding(CharSequence text) {
        if (text == null) {
            return;
        }

        // The text size is truncated to whole pixels, so 40.6px becomes 40.
        int height = (int) this.getTextSize();
        SpannableStringBuilder ssb;
        if (text instanceof SpannableStringBuilder) {
            // A SpannableStringBuilder passed in is changed in place, so the caller's object
            // carries the span as well.
            ssb = (SpannableStringBuilder) text;
            ssb.setSpan(new FixedLineHeightSpan(height), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(text);
            ssb.setSpan(new FixedLineHeightSpan(height), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ssb);
    }

    // Scales the line metrics so the line is as tall as the text size
    public class FixedLineHeightSpan implements LineHeightSpan {

        public final int height;

        public FixedLineHeightSpan(int height) {
            this.height = height;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            // A zero or negative font height leaves the metrics as the font reported them and
            // avoids dividing by zero below.
            int originHeight = fm.descent - fm.ascent;
            if(originHeight <= 0) {
                return;
            }
            float ratio =  height * 1.0f / originHeight ;
            fm.descent = Math.round(fm.descent * ratio);
            // Example at 40px text with ascent -44 and descent 12: the height is 56 and the ratio
            // about 0.714. The descent rounds to 9 and the ascent becomes -31, so ascent to
            // descent spans exactly 40px.
            fm.ascent = fm.descent - height;
            // With 3dp and 1dp at 3px and 1px, top lands 4px above the ascent and bottom 2px below
            // the descent, giving -35 and 11 for the metrics above.
            fm.top = fm.ascent - threeDpPixels - oneDpPixels;
            fm.bottom = fm.descent + threeDpPixels - oneDpPixels;
        }
    }
}
