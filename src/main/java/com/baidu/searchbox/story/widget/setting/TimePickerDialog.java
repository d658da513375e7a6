package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.widget.TimePicker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

/**
 * The novel alert dialog holding a 24-hour time picker. hour and minute are the time shown each
 * time the dialog opens; the confirm button's listener reads the picker.
 */
public class TimePickerDialog extends BoxAlertDialog {
    public TimePicker timePicker;
    public int hour;
    public int minute;

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        if (timePicker != null) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        }
        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
            TimePickerDialog dialog = (TimePickerDialog) this.dialog;
            dialog.timePicker = new TimePicker(context);
            dialog.timePicker.setIs24HourView(true);
            setCustomView(dialog.timePicker);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            return new TimePickerDialog(context, R.style.NoTitleDialog);
        }
    }
}
