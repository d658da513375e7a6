/*
 * Hosts a month calendar screen: on first lazy load it wires the CalendarView listeners, marks the
 * holiday and workday dates from ApiCallback with labelled schemes, obtains the activity-scoped
 * LuckyInfoViewModel and asks it to load data for today. Each later date selection updates the
 * year-month header, toggles the back-to-today button and reloads the view model for the chosen
 * date. Clicks on the header title open a picker dialog that scrolls the calendar, and every click
 * first passes AdListener's canClick gate.
 */
package com.pribeza.board.v_x_b.fragment.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.v_x_b.dialog.CalendarPickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.ui.base.BaseFragment;
import app.core.base.util.AdListener;
import app.screen.ScreenUtils;
import app.main.core.app.ApiCallback;
import app.board.viewmodel.LuckyInfoViewModel;
import app.tracking.events.EventReporter;
import app.support.core.FontManager;

@SuppressWarnings("ALL")
public class CalendarMainFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    @BindView(R.id.header_view)
    public ConstraintLayout mHeaderView;
    @BindView(R.id.tv_year_and_month)
    public TextView mTvYearAndMonth;
    @BindView(R.id.iv_back_to_today)
    public ImageView mIvBackToToday;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_banner)
    public ImageView mIvBanner;

    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;

    public LuckyInfoViewModel calendarViewModel;

    @OnClick({R.id.iv_back_to_today, R.id.iv_back, R.id.tv_year_and_month})
    public void onClick(View v) {
        // 条件不满足时忽略点击
        if (!AdListener.getInstance().canClick()) return;
        switch (v.getId()) {
            case R.id.tv_year_and_month:
                showYearMonthPicker();
                break;
            case R.id.iv_back_to_today:
                mCalendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventReporter.trackPageExposure(AppSaPage.CALENDAR_TAB);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar_main_pure;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ScreenUtils.applyStatusBarPadding(view.getContext(), mHeaderView);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        initCalendar();
        // Must stay between initCalendar and selectToday, because selectToday calls loadLuckyInfo
        // on this field; scoping it to the activity returns the same instance to any other
        // component of that activity that asks for this class.
        calendarViewModel = new ViewModelProvider(getActivity()).get(LuckyInfoViewModel.class);
        selectToday();
    }

    private void initCalendar() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mTvYearAndMonth.setText(getString(R.string.w_year_and_month, mCalendarView.getCurYear(), mCalendarView.getCurMonth()));
        // Entries are keyed by Calendar.toString(), so when holidays() and workdays() yield the
        // same key, the second loop's put replaces the first and the "班" scheme wins.
        Map<String, Calendar> calendars = new HashMap<>();
        for (ApiCallback.DateItem d : ApiCallback.holidays()) {
            Calendar calendar = createScheme(d.year, d.month, d.day, 0xFF1C9C00, "休");
            calendars.put(calendar.toString(), calendar);
        }
        for (ApiCallback.DateItem d : ApiCallback.workdays()) {
            Calendar calendar = createScheme(d.year, d.month, d.day, 0xFFC24A46, "班");
            calendars.put(calendar.toString(), calendar);
        }
        mCalendarView.setSchemeDate(calendars);
    }

    /**
     * Builds one date whose primary scheme is the given colour and label, which is what
     * CustomMonthView draws; it also appends an empty Scheme and two fixed-colour entries labelled
     * "假" and "节".
     */
    private Calendar createScheme(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    // 选择当前时间
    private void selectToday() {
        Calendar calendar = new Calendar();
        Date now = new Date();
        // Fields come from SimpleDateFormat patterns parsed as ints, so the month is 1-based: in
        // March, "MM" gives "03", which becomes 3.
        calendar.setYear(formatDateField("yyyy", now));
        calendar.setMonth(formatDateField("MM", now));
        calendar.setDay(formatDateField("dd", now));
        calendar.setCurrentDay(true);
        FontManager.markToday(calendar);

        calendarViewModel.loadLuckyInfo(calendar);
    }

    private void showYearMonthPicker() {
        // The picked year, month and day go straight to scrollToCalendar; this method does not
        // itself update the header text or the view model.
        CalendarPickerDialog.show(getParentFragmentManager(), (year, month, day) -> {
            mCalendarView.scrollToCalendar(year, month, day);
        });
    }

    /**
     * Formats with the default locale and time zone, then parses the result, e.g. pattern "dd" on
     * the 5th gives "05" and then 5; a pattern whose output is not numeric makes parseInt throw
     * NumberFormatException.
     */
    public static int formatDateField(String format, Date date) {
        String s = new SimpleDateFormat(format).format(date);
        return Integer.parseInt(s);
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTvYearAndMonth.setText(getString(R.string.w_year_and_month, calendar.getYear(), calendar.getMonth()));
        // INVISIBLE hides the back-to-today icon but keeps its layout space; the visibility check
        // skips a redundant setVisibility when the icon is already shown.
        if (calendar.isCurrentDay()) {
            mIvBackToToday.setVisibility(View.INVISIBLE);
        } else if (mIvBackToToday.getVisibility() != View.VISIBLE)
            mIvBackToToday.setVisibility(View.VISIBLE);

        // Runs for every selection regardless of isClick, so scrolling or jumping to a date also
        // reloads the view model.
        calendarViewModel.loadLuckyInfo(calendar);
    }


}
