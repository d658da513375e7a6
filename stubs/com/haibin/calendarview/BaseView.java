// Stand-in for com.haibin.calendarview.BaseView: the paints, cell sizes and day text baseline the
// library hands to its month, week and year views.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public abstract class BaseView extends View {

    /**
     * These colors and the text sizes below are fixed here, unlike the library, where they come
     * from the CalendarView's attributes.
     */
    protected Paint mCurMonthTextPaint = newPaint(Color.BLACK);
    protected Paint mOtherMonthTextPaint = newPaint(0xFFB0B0B0);
    protected Paint mCurMonthLunarTextPaint = newPaint(0xFF757575);
    protected Paint mSelectedLunarTextPaint = newPaint(Color.WHITE);
    protected Paint mOtherMonthLunarTextPaint = newPaint(0xFFB0B0B0);
    protected Paint mSchemeLunarTextPaint = newPaint(0xFF757575);
    protected Paint mSchemePaint = newPaint(0xFFC24A46);
    protected Paint mSelectedPaint = newPaint(0xFFC24A46);
    protected Paint mSchemeTextPaint = newPaint(Color.BLACK);
    protected Paint mSelectTextPaint = newPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = newPaint(0xFFC24A46);
    protected Paint mCurDayLunarTextPaint = newPaint(0xFFC24A46);

    protected int mItemHeight;
    /**
     * Never set in this stub, so it stays 0, whereas the library's month and week views derive it
     * from their width before drawing.
     */
    protected int mItemWidth;
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mCurMonthTextPaint.setTextSize(16 * density);
        mOtherMonthTextPaint.setTextSize(16 * density);
        mSchemeTextPaint.setTextSize(16 * density);
        mSelectTextPaint.setTextSize(16 * density);
        mCurDayTextPaint.setTextSize(16 * density);
        mCurMonthLunarTextPaint.setTextSize(10 * density);
        mSelectedLunarTextPaint.setTextSize(10 * density);
        mOtherMonthLunarTextPaint.setTextSize(10 * density);
        mSchemeLunarTextPaint.setTextSize(10 * density);
        mCurDayLunarTextPaint.setTextSize(10 * density);
        mItemHeight = (int) (56 * density);
        // The day text's baseline within a cell: the text's middle at the cell's middle.
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
    }

    private static Paint newPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    protected Calendar mSelectedCalendar;

    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return calendar != null && calendar.equals(mSelectedCalendar);
    }
}
