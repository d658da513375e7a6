/*
 * Handles the positive button of the time picker dialog by turning the picked hour and minute into
 * a millisecond string and storing it on the owning preference if it passes validation. The dialog
 * is dismissed whether or not the value is accepted.
 */
package app.novel.setting.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

import lib.stats.tracker.click.ClickTracker;

public class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    public final TimePickerShowListener owner;

    public TimePickerConfirmListener(TimePickerShowListener owner2) {
        this.owner = owner2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ClickTracker.trackDialogClick(dialogInterface, which);
        // For example, 07:30 gives 30 × 60000 + 7 × 3600000 = 27000000. The long constants make
        // the arithmetic long.
        int hour = this.owner.preference.dialog.timePicker.getHour();
        // The stored value is the picked time of day in milliseconds
        String valueOf = String.valueOf(this.owner.preference.dialog.timePicker.getMinute() * 60000L + hour * 3600000L);
        TimePickerPreference timePickerPreference = this.owner.preference;
        // A rejected value leaves the stored time, summary and listeners unchanged.
        if (timePickerPreference.validateValue(valueOf)) {
            this.owner.preference.setTimeValue(valueOf);
            TimePickerPreference timePickerPreference2 = this.owner.preference;
            // The summary is refreshed after the value is set, so it shows the new time before
            // listeners are notified.
            timePickerPreference2.setSummary(timePickerPreference2.getSummary());
            this.owner.preference.notifyValueUpdated();
        }
        dialogInterface.dismiss();
    }
}
