// Stand-in for com.haibin.calendarview.YearView: the hooks a custom year overview paints with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * No code here calls these hooks, unlike the library's YearView, which paints each month through
 * them. The paints get fixed sizes and colors.
 */
public abstract class YearView extends BaseView {

    protected Paint mMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mWeekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;

    public YearView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMonthTextPaint.setColor(Color.BLACK);
        mMonthTextPaint.setTextSize(14 * density);
        mMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mWeekTextPaint.setColor(0xFF757575);
        mWeekTextPaint.setTextSize(10 * density);
        mWeekTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
