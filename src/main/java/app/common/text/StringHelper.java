package app.common.text;

import android.widget.EditText;

/**
 * Text-field helper of the pay preview's editable cells.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** Puts the caret after the field's last character. */
    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }
}
