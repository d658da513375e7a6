/*
 * Shows a bottom-anchored date picker whose calendar view switches between lunar and Gregorian
 * modes and reports the picked date. The selected tab is tracked through the tab backgrounds,
 * where a tab with no background is unselected. The listener attached in initView stores each
 * CalendarData the calendar view reports. The yes button reads that data and passes year, 1-based
 * month and day to dateListener before dismissing.
 */
package com.pribeza.board.v_x_b.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.widget.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import java.util.Calendar;

import app.ui.base.BaseDialogFragment;
import app.core.base.util.AdListener;

public class CalendarPickerDialog extends BaseDialogFragment {

    @BindView(R.id.tv_lunar)
    public TextView mTvLunar;
    @BindView(R.id.tv_gregorian)
    public TextView mTvGregorian;
    @BindView(R.id.calendar_view)
    public GregorianLunarCalendarView mGregorianLunarCalendarView;

    public GregorianLunarCalendarView.CalendarData dateSource;

    @OnClick({R.id.tv_lunar, R.id.tv_gregorian, R.id.btn_no, R.id.btn_yes})
    public void onClick(View view) {
        // All four buttons, including cancel, are ignored when this gate refuses the click.
        if (!AdListener.getInstance().canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_lunar:
                // Acts only when lunar is not already selected, so repeat taps do not call
                // toLunarMode again.
                if (mTvLunar.getBackground() == null) {
                    mTvLunar.setBackgroundResource(R.drawable.bg_calendar_picker_selected);
                    mTvLunar.setTextColor(Color.WHITE);
                    mTvGregorian.setBackground(null);
                    mTvGregorian.setTextColor(0xFFC24A46);
                    mGregorianLunarCalendarView.toLunarMode();
                }

                break;
            case R.id.tv_gregorian:
                if (mTvGregorian.getBackground() == null) {
                    mTvGregorian.setBackgroundResource(R.drawable.bg_calendar_picker_selected);
                    mTvGregorian.setTextColor(Color.WHITE);
                    mTvLunar.setBackground(null);
                    mTvLunar.setTextColor(0xFFC24A46);
                    mGregorianLunarCalendarView.toGregorianMode();
                }

                break;
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_yes:
                if (dateListener != null) {
                    // Until the calendar view reports a change, dateSource is null and the current
                    // date from Calendar.getInstance() is sent.
                    Calendar calendar = dateSource == null ? Calendar.getInstance() : dateSource.getCalendar();
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based; for example, March reads as 2 and is sent as
                    // 3.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    dateListener.onDateSelected(year, month, day);
                }

                dismiss();
                break;
        }
    }

    /**
     * Must be set before the yes button is pressed; when it is null, yes only dismisses.
     */
    public OnDateSelectedListener dateListener;

    public static void show(FragmentManager fragmentManager, OnDateSelectedListener listener) {
        CalendarPickerDialog dialog = new CalendarPickerDialog();
        // The listener is set before showDialog, so it is in place when the buttons can first be
        // clicked.
        dialog.setDateListener(listener);
        dialog.showDialog(fragmentManager);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // init() runs before the date listener is attached.
        mGregorianLunarCalendarView.init();
        mGregorianLunarCalendarView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData dateSource) {
                // The qualifier is needed because the parameter shadows the field of the same
                // name.
                CalendarPickerDialog.this.dateSource = dateSource;
            }
        });
    }

    public void setDateListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_calendar_picker;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.CustomBottomDialogAnim;
    }

    /**
     * month is in the range 1 to 12, already shifted from Calendar's zero-based value.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }
}
