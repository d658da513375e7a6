/*
 * Rebuilds the preference's time picker dialog when night mode changes, so the dialog is created
 * again for the new mode. The positive button is wired to TimePickerConfirmListener, which reads
 * the time picker from the dialog stored here.
 */
package app.novel.setting.timepicker;

import app.reader.core.bridge.theme.ToggleListener;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

public class TimePickerShowListener implements ToggleListener {
    public final TimePickerPreference preference;

    public TimePickerShowListener(TimePickerPreference preference2) {
        this.preference = preference2;
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        // A dialog that is currently showing is dismissed before its reference is replaced.
        if (this.preference.dialog != null && this.preference.dialog.isShowing()) {
            this.preference.dialog.dismiss();
        }

        // The cancel button has no listener; the confirm button gets a listener that holds this
        // object and, through it, the preference.
        this.preference.dialog = (TimePickerDialog) new TimePickerDialog.Builder(this.preference.context).setTitle(this.preference.getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null).setPositiveButton(R.string.dialog_positive_button_text, new TimePickerConfirmListener(this)).build();
    }
}
