// Stand-in for com.haibin.calendarview.MonthView: the grid of the selected day's month (weeks from
// Sunday, with the days of the months around it), painted through the hooks a custom month view
// overrides; a tap on a day selects it in the CalendarView that holds the view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private CalendarView calendarView() {
        return (CalendarView) getParent();
    }

    /** The 42 cells of six weeks, the first one the Sunday on or before the 1st. */
    Calendar[] cells() {
        // This stub always starts weeks on Sunday and always shows six rows. The library's
        // MonthView takes its week start (Sunday, Monday or Saturday) and its row mode from its
        // settings.
        CalendarView view = calendarView();
        Calendar selected = view.getSelectedCalendar();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(selected == null ? view.getCurYear() : selected.getYear(),
                (selected == null ? view.getCurMonth() : selected.getMonth()) - 1, 1);
        int month = date.get(java.util.Calendar.MONTH);
        date.add(java.util.Calendar.DAY_OF_MONTH, 1 - date.get(java.util.Calendar.DAY_OF_WEEK));
        Calendar[] cells = new Calendar[42];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = view.dayOf(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                    date.get(java.util.Calendar.DAY_OF_MONTH));
            cells[i].setCurrentMonth(date.get(java.util.Calendar.MONTH) == month);
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mSelectedCalendar = calendarView().getSelectedCalendar();
        onPreviewHook();
        Calendar[] cells = cells();
        for (int i = 0; i < cells.length; i++) {
            int x = i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean hasScheme = cells[i].hasScheme();
            boolean isSelected = isSelected(cells[i]);
            if (isSelected && onDrawSelected(canvas, cells[i], x, y, hasScheme) && hasScheme) {
                onDrawScheme(canvas, cells[i], x, y);
            } else if (!isSelected && hasScheme) {
                onDrawScheme(canvas, cells[i], x, y);
            }
            onDrawText(canvas, cells[i], x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any tapped cell is selected, including days of the months around this one, with no range
        // check. The library checks the set range before selecting.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() >= 7) {
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7)));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            calendarView().select(cells()[row * 7 + column], true);
        }
        return true;
    }
}
