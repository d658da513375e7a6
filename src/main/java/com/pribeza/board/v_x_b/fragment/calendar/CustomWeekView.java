/*
 * Draws each day cell of the single-week strip: a circle behind the selected day, a light grey
 * circle behind today when it is not selected, a white badge with a coloured label at the top
 * right for scheme days, a small indicator dot near the bottom via onDrawScheme, and the day
 * number above its lunar text. Y coordinates here are relative to the row, so only x changes from
 * cell to cell. The library's text paints are recoloured for every cell depending on whether the
 * day is a weekend in the current month.
 */
package com.pribeza.board.v_x_b.fragment.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {

    public Paint schemePaint = new Paint();
    public Paint solarTermPaint = new Paint();
    public int radius;
    public int marginPx;
    /**
     * Paint for the bottom indicator dot; onDrawScheme switches its colour for each cell.
     */
    public Paint pointPaint = new Paint();
    public Paint currentDayBgPaint = new Paint();
    public Paint schemeDotPaint = new Paint();
    /**
     * A 7dp radius for the white badge, also used as the reference for the label's position.
     */
    public float dotRadius;
    public float baselineY;
    /**
     * A 2dp radius for the bottom indicator dot.
     */
    public float indicatorRadius;

    public CustomWeekView(Context context) {
        super(context);

        schemePaint.setTextSize(dpToPx(context, 8));
        schemePaint.setColor(Color.WHITE);
        schemePaint.setAntiAlias(true);
        schemePaint.setFakeBoldText(true);

        solarTermPaint.setColor(0xFF489DFF);
        solarTermPaint.setAntiAlias(true);
        solarTermPaint.setTextAlign(Paint.Align.CENTER);


        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setFakeBoldText(true);
        schemeDotPaint.setColor(Color.WHITE);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(0xffff0000);

        currentDayBgPaint.setAntiAlias(true);
        currentDayBgPaint.setStyle(Paint.Style.FILL);
        currentDayBgPaint.setColor(0xFFEAEAEA);

        dotRadius = dpToPx(getContext(), 7);
        marginPx = dpToPx(getContext(), 3);
        indicatorRadius = dpToPx(context, 2);
        Paint.FontMetrics fontMetrics = schemeDotPaint.getFontMetrics();
        // The label baseline sits below the badge centre (marginPx + dotRadius) by half the font
        // height, less the descent, plus 1dp, measured with schemeDotPaint at its default text
        // size.
        baselineY = dotRadius - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

    }

    @Override
    public void onPreviewHook() {
        solarTermPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer arithmetic: a 120x90 cell gives 90/11 = 8, then 8*5 = 40px; both the selection
        // circle and today's circle use this radius.
        radius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param hasScheme 是否有标记
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // y is mItemHeight/2 because week-view coordinates start at the row top; returning true
        // lets the library go on to call onDrawScheme for this day.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSelectedPaint);
        return true;
    }


    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot is white on the selected circle and grey elsewhere; it sits three margins above
        // the cell bottom.
        if (isSelected(calendar)) {
            pointPaint.setColor(Color.WHITE);
        } else {
            pointPaint.setColor(Color.GRAY);
        }
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - marginPx * 3, indicatorRadius, pointPaint);
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        final int top = -mItemHeight / 6;
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, radius, currentDayBgPaint);
        }
        if (hasScheme) {
            // The badge centre is half a dotRadius in from the right margin, while the
            // left-aligned label starts a full dotRadius in, so the text begins half a radius left
            // of the badge centre.
            canvas.drawCircle(x + mItemWidth - marginPx - dotRadius / 2, marginPx + dotRadius, dotRadius, schemeDotPaint);
            // Unlike the month view, the label colour ignores both selection and month.
            schemePaint.setColor(calendar.getSchemeColor());
            String scheme = calendar.getScheme();
            float width = x + mItemWidth - marginPx - dotRadius;
            float top2 = marginPx + baselineY;
            canvas.drawText(scheme, width, top2, schemePaint);
        }
        // Weekend colouring applies only to current-month days; both branches reset all six shared
        // library paints so that no colour carries over between cells.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(0xFF489DFF);
            mCurMonthLunarTextPaint.setColor(0xFF489DFF);
            mSchemeTextPaint.setColor(0xFF489DFF);

            mSchemeLunarTextPaint.setColor(0xFF489DFF);
            mOtherMonthLunarTextPaint.setColor(0xFF489DFF);

            mOtherMonthTextPaint.setColor(0xFF489DFF);
        } else {
            mCurMonthTextPaint.setColor(0xFF333333);
            mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
            mSchemeTextPaint.setColor(0xFF333333);

            mSchemeLunarTextPaint.setColor(0xFFCFCFCF);
            mOtherMonthLunarTextPaint.setColor(0xFFE1E1E1);

            mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        }
        // In the scheme branch the lunar paint ignores isCurrentMonth; the plain branch checks
        // today first, then the solar term, then the month.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);


            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : mSchemeLunarTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint : !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    /**
     * Rounds to the nearest pixel: 2dp at density 1.5 gives 3.0 + 0.5 = 3.5, which becomes 3.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
