/*
 * Stores a time of day in a preference as a string of milliseconds since midnight, and edits it
 * through a custom TimePickerDialog rather than a dialog view. The constructor builds the dialog
 * and a Calendar. setTimeValue persists the string and copies its hour and minute into that
 * Calendar, which feeds both the summary text and the picker's starting position. Confirming the
 * dialog turns the picked time back into milliseconds and passes it through the change listener
 * before storing it. A non-persistent preference carries its value across state saves in
 * SavedState.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import java.util.Calendar;

import lib.stats.tracker.click.ClickTracker;

import novel.ad.util.NovelAdUtils;
import app.novel.setting.timepicker.TimePickerShowListener;

public class TimePickerPreference extends DialogPreference {
    /**
     * Built once per instance in initDialog and reused by every showDialog call.
     */
    public TimePickerDialog dialog = null;
    /**
     * Only hour and minute are ever set from timeValue; the date and other fields keep the instant
     * at which the Calendar was created.
     */
    public Calendar calendar;
    public String timeValue;

    @Override
    public CharSequence getSummary() {
        if (calendar == null) {
            return null;
        } else {
            // Uses the device's time format, so the same stored value reads as 12-hour or 24-hour
            // text depending on system settings.
            return DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a string, in the same millisecond form that setTimeValue
        // parses.
        return a.getString(index);
    }

    @Override
    public View onCreateDialogView() {
        // No view content is supplied because the picker UI lives in the separate
        // TimePickerDialog.
        return null;
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // When nothing has been persisted yet, the current field value is used as the
            // fallback.
            setTimeValue(getPersistedString(timeValue));
        } else {
            setTimeValue((String) defaultValue);
        }
        setSummary(getSummary());
    }

    public void setTimeValue(String date) {
        timeValue = date;
        // The value is persisted before it is parsed, so a non-numeric string is still stored even
        // though the calendar is left unchanged.
        persistString(timeValue);

        // the value holds milliseconds since midnight
        if (TextUtils.isDigitsOnly(timeValue)) {
            long time = 0L;
            try {
                // A digit string too long for a long throws here; time then stays 0, so the
                // calendar is set to midnight.
                time = Long.parseLong(timeValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: 30600000 gives 30600000 / 3600000 = 8 hours and 30600000 / 60000 % 60 = 510
            // % 60 = 30 minutes.
            calendar.set(Calendar.HOUR_OF_DAY, (int) (time / (60 * 60 * 1000)));
            calendar.set(Calendar.MINUTE, (int) (time / (60 * 1000) % 60));
        }
    }

    public String getTimeValue() {
        return timeValue;
    }

    @Override
    public void showDialog(Bundle bundle) {
        // Seeds the picker with the stored hour and minute so the dialog opens on the current
        // value.
        if (calendar != null) {
            dialog.hour = calendar.get(Calendar.HOUR_OF_DAY);
            dialog.minute = calendar.get(Calendar.MINUTE);
        }

        dialog.show();
    }

    public static class SavedState extends Preference.BaseSavedState {
        public String timeValue;

        public SavedState(Parcel source) {
            super(source);
            timeValue = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(timeValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference reloads its value from storage, so only a non-persistent one
        // carries timeValue in the saved state.
        if (isPersistent()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.timeValue = getTimeValue();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The check requires an exact class match, so null, subclasses and foreign states go
        // straight to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setTimeValue(myState.timeValue);
    }

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialog(context);
        // Only this constructor binds the show listener; the three-argument constructor does not.
        NovelAdUtils.bindAdObject(this, new TimePickerShowListener(this));
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialog(context);
    }

    @SuppressLint("PrivateResource")
    public final void initDialog(Context context) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        dialog = (TimePickerDialog) builder.setTitle(getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClickTracker.trackDialogClick(dialog, which);
                        // Qualified with the outer class because the click parameter named dialog
                        // shadows the field.
                        int hour = TimePickerPreference.this.dialog.timePicker.getHour();
                        int minute = TimePickerPreference.this.dialog.timePicker.getMinute();
                        // Example: 8:30 gives 8 × 3600000 + 30 × 60000 = 30600000.
                        String value = String.valueOf(hour * 60L * 60L * 1000L + minute * 60L * 1000L);

                        // If the change listener rejects the value, nothing is stored or
                        // refreshed, but the dialog is still dismissed.
                        if (callChangeListener(value)) {
                            setTimeValue(value);
                            TimePickerPreference.this.setSummary(getSummary());
                            notifyChanged();
                        }
                        dialog.dismiss();
                    }
                }).build();

        // Created at the end of construction, so showDialog and setTimeValue find a Calendar once
        // the constructor returns.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
    }

    @Override
    public void notifyDependencyChange(boolean disableDependents) {
        super.notifyDependencyChange(disableDependents);
    }

    @Override
    public void release() {
        super.release();
        NovelAdUtils.recycleObject(this);
    }
}
