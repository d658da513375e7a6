/*
 * Draws each day cell of the month grid: a rounded rectangle for the selected day, a tinted
 * rounded rectangle for today when it is not selected, a small top-right label for days with a
 * scheme, and the day number above its lunar text. Paints and pixel offsets are set once in the
 * constructor, and onPreviewHook refreshes size-dependent values. onDrawText recolours the
 * library's shared text paints for each cell by weekend and festival status before choosing which
 * paint draws the text. onDrawScheme draws nothing, so scheme marks come only from onDrawText.
 */
package com.pribeza.board.v_x_b.fragment.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import app.screen.ScreenUtils2;

public class CustomMonthView extends MonthView {

    /**
     * Paint for the scheme label; its colour and alpha are reset on every scheme cell.
     */
    public Paint schemePaint = new Paint();
    public Paint solarTermPaint = new Paint();
    public Paint redPaint = new Paint();

    public int radius;
    public int marginPx;
    public Paint currentDayBgPaint = new Paint();
    public Paint dayNumberPaint = new Paint();
    /**
     * Horizontal inset of the scheme label from the cell's right edge, in px.
     */
    public float schemeMarginX;
    /**
     * Offset from the cell top, after marginPx, to the scheme label's baseline.
     */
    public float schemeBaselineY;
    public float smallPaddingPx;

    public CustomMonthView(Context context) {
        super(context);

        schemePaint.setTextSize(dpToPx(context, 8));
        schemePaint.setColor(Color.WHITE);
        schemePaint.setAntiAlias(true);
        schemePaint.setFakeBoldText(true);

        solarTermPaint.setColor(0xFF1C9C00);
        solarTermPaint.setAntiAlias(true);
        solarTermPaint.setTextAlign(Paint.Align.CENTER);


        dayNumberPaint.setAntiAlias(true);
        dayNumberPaint.setStyle(Paint.Style.FILL);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        dayNumberPaint.setFakeBoldText(true);
        dayNumberPaint.setColor(Color.WHITE);

        currentDayBgPaint.setAntiAlias(true);
        currentDayBgPaint.setStyle(Paint.Style.FILL);
        currentDayBgPaint.setColor(0x1AC24A46);

        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setTextAlign(Paint.Align.CENTER);
        redPaint.setColor(0xffff0000);

        schemeMarginX = dpToPx(getContext(), 7);
        marginPx = dpToPx(getContext(), 3);
        smallPaddingPx = dpToPx(context, 2.f);
        Paint.FontMetrics fontMetrics = dayNumberPaint.getFontMetrics();
        // Baseline = 7dp - descent + half the full text height + 1dp, measured with dayNumberPaint
        // at its default size. For example, at density 2 with top -20, bottom 5 and descent 4, the
        // result is 14 - 4 + 12.5 + 2 = 24.5px.
        schemeBaselineY = schemeMarginX - fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2 + dpToPx(getContext(), 1);

    }

    @Override
    public void onPreviewHook() {
        solarTermPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer arithmetic: for a 100x80 cell, 80/11 = 7, then 7*5 = 35, so the result is a
        // little under half the smaller side.
        radius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @return true 则绘制onDrawScheme
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Fills the whole cell using the library's selected paint with 8dp corners; the
        // onDrawScheme call that the true result allows draws nothing here.
        canvas.drawRoundRect(x, y, x + mItemWidth, y + mItemHeight, ScreenUtils2.dp2px(8), ScreenUtils2.dp2px(8), mSelectedPaint);
        return true;
    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int weekX, int weekY, boolean hasScheme, boolean isSelected) {
        int cx = weekX + mItemWidth / 2;
        int cy = weekY + mItemHeight / 2;
        // top shifts the day number up by a sixth of the cell height, while the lunar line goes a
        // tenth below weekY. For example, with weekY 200 and height 60, the number's baseline is
        // mTextBaseLine + 190 and the lunar baseline is mTextBaseLine + 206.
        int top = weekY - mItemHeight / 6;
        // Today's tint is skipped when today is selected, leaving the selection fill as the only
        // background.
        if (calendar.isCurrentDay() && !isSelected) {

            canvas.drawRoundRect(weekX, weekY, mItemWidth + weekX, mItemHeight + weekY, ScreenUtils2.dp2px(8), ScreenUtils2.dp2px(8), currentDayBgPaint);
        }
        if (hasScheme) {
            // The label is white on the selected fill and otherwise uses the scheme's own colour;
            // days outside the shown month use alpha 128 of 255.
            schemePaint.setColor(isSelected ? Color.WHITE : calendar.getSchemeColor());
            schemePaint.setAlpha(calendar.isCurrentMonth() ? 255 : 128);
            String scheme = calendar.getScheme();
            // x is the cell's right edge minus both insets; the paint is left-aligned by default,
            // so the label's text begins there.
            float width = weekX + mItemWidth - marginPx - schemeMarginX;
            float top2 = weekY + marginPx + schemeBaselineY;
            canvas.drawText(scheme, width, top2, schemePaint);
        }
        // A day counts as a festival when either its Gregorian or its traditional festival name is
        // non-empty, which turns its lunar line to the weekend colour.
        boolean festival = !TextUtils.isEmpty(calendar.getGregorianFestival()) || !TextUtils.isEmpty(calendar.getTraditionFestival());
        // These paints belong to the library and are shared by all cells, so each branch sets
        // every one of them; leaving one out would carry the previous cell's colour into this one.
        if (calendar.isWeekend()) {
            mCurMonthTextPaint.setColor(0xFFC24A46);
            mCurMonthLunarTextPaint.setColor(festival ? 0xFFC24A46 : 0xFF757575);
            mSchemeTextPaint.setColor(0xFFC24A46);
            mSchemeLunarTextPaint.setColor(festival ? 0xFFC24A46 : 0xFF757575);
            mOtherMonthTextPaint.setColor(0x4DC24A46);//.alpha(0.3)
            mOtherMonthLunarTextPaint.setColor(festival ? 0x4DC24A46 : 0x4D757575);//.alpha(0.3
        } else {
            mCurMonthTextPaint.setColor(Color.BLACK);
            mCurMonthLunarTextPaint.setColor(festival ? 0xFFC24A46 : 0xFF757575);
            mSchemeTextPaint.setColor(Color.BLACK);
            mSchemeLunarTextPaint.setColor(festival ? 0xFFC24A46 : 0xFF757575);
            mOtherMonthTextPaint.setColor(0x4D757575);//.alpha(0.3)
            mOtherMonthLunarTextPaint.setColor(festival ? 0x4DC24A46 : 0x4D757575);//.alpha(0.3)
        }
        // Selected days use the selected paints. Other current-month days use the scheme or normal
        // paints, with solarTermPaint on the lunar line when a solar term is set. Days outside the
        // month use the faded paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + weekY + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);


            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + weekY + mItemHeight / 10,
                    calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : mSchemeLunarTextPaint : mOtherMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + weekY + mItemHeight / 10,
                    calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);

        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
     * = 5.0, which becomes 5.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }
}
