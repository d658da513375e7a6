// Stand-in for com.haibin.calendarview.CalendarView (not served by Maven Central): a plain frame
// that keeps the selected day and the marked dates, and reports each selection to its listeners.
// It shows the month view that the layout names (attribute month_view) over the selected day's
// month, and computes no lunar text.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    /**
     * The stub never calls onCalendarOutOfRange, because it keeps no minimum or maximum date. The
     * library calls it when a day outside its set range is chosen.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public OnCalendarSelectListener selectListener;
    public OnYearChangeListener yearChangeListener;
    public Map<String, Calendar> schemeDates = new HashMap<>();
    public Calendar selected;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    addView((View) Class.forName(attrs.getAttributeValue(i)).getConstructor(Context.class).newInstance(context));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(attrs.getAttributeValue(i), e);
                }
            }
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setSchemeDate(Map<String, Calendar> dates) {
        schemeDates = dates == null ? new HashMap<String, Calendar>() : dates;
        invalidateMonth();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = dayOf(year, month, day);
        calendar.setCurrentMonth(true);
        select(calendar, false);
    }

    /** The day with its flags (today, weekend) and its marks; not yet placed in a shown month. */
    Calendar dayOf(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(year == getCurYear() && month == getCurMonth() && day == getCurDay());
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(calendar.getTimeInMillis());
        int dayOfWeek = date.get(java.util.Calendar.DAY_OF_WEEK);
        calendar.setWeekend(dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY);
        Calendar marked = schemeDates.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
            calendar.schemes = marked.schemes;
        }
        return calendar;
    }

    /** Selects the day (isClick: a tap on the month view) and shows its month. */
    void select(Calendar calendar, boolean isClick) {
        int year = calendar.getYear();
        // onYearChange fires here only when a new selection falls in a different year from the
        // previous one. The library also fires it when the user pages across a year boundary.
        boolean yearChanged = selected != null && selected.getYear() != year;
        selected = calendar;
        invalidateMonth();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void invalidateMonth() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
