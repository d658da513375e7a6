/*
 * Draws the small month grids of the year overview. Each month name comes from a string array,
 * with an extra "闰年" note beside February in leap years, and week-day headers come from another
 * array. It also draws a circle for the selected day and day numbers coloured for today or scheme
 * days. onDrawScheme is empty, so scheme days differ only by their text paint.
 */
package com.pribeza.board.v_x_b.fragment.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;
import com.pribeza.board.R;

public class CustomYearView extends YearView {
    public Paint leapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int leapMarginPx;

    public CustomYearView(Context context) {
        super(context);
        leapMarginPx = dpToPx(context, 3);
        leapPaint.setTextSize(dpToPx(context, 12));
        leapPaint.setColor(0xFFD1D1D1);
        leapPaint.setAntiAlias(true);
        leapPaint.setFakeBoldText(true);

    }

    @Override
    public void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height) {
        // month is 1-based, hence month - 1 as the array index; the array is fetched from
        // resources on every call.
        String monthText = getContext().getResources().getStringArray(R.array.month_string_array)[month - 1];
        canvas.drawText(monthText,
                mItemWidth / 2 + x - leapMarginPx, mMonthTextBaseLine + y, mMonthTextPaint);
        // The note starts 6dp past the month name's measured width, from the same left-shifted x
        // as the name.
        if (month == 2 && isLeapYear(year)) {
            float monthWidth = measureTextWidth(mMonthTextPaint, monthText);
            canvas.drawText("闰年", x + mItemWidth / 2 - leapMarginPx + monthWidth + dpToPx(getContext(), 6), y + mMonthTextBaseLine, leapPaint);
        }
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, while 1900 is not, because it is divisible by
     * 100 but not by 400.
     */
    public static boolean isLeapYear(int year) {
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    @Override
    public void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {
        // week indexes the array directly, so the array needs an entry for every index the library
        // passes.
        canvas.drawText(getContext().getResources().getStringArray(R.array.year_view_week_string_array)[week],
                x + width / 2,
                y + mWeekTextBaseLine,
                mWeekTextPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Integer arithmetic: a 30x24 cell gives 24/8 = 3, then 3*5 = 15px.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2,
                Math.min(mItemWidth, mItemHeight) / 8 * 5, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            // A selected scheme day keeps mSchemeTextPaint rather than switching to the selected
            // paint.
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx, baselineY, hasScheme ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ?  mCurDayTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ?  mCurDayTextPaint : mCurMonthTextPaint);
        }
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
