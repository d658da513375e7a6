/*
 * Keeps a counter label in step with an edit field: after every text change it rewrites the label
 * as the current length over 200.
 */
package app.host.module.feedback.report;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.tt.miniapp.feedback.report.ScrollableEditText;

public class CharCounterWatcher extends ScrollableEditText.SimpleTextWatcher {
    public final TextView counter;
    public final EditText input;
    public CharCounterWatcher(FeedbackRequest fragment, TextView counter, EditText input) {
        this.counter = counter;
        this.input = input;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the typed length against the 200-character limit
        String content = input.getText().toString();
        // Length is read from the field, not from the passed editable, and the limit is only
        // displayed here, not enforced; typing "hello" shows 5/200.
        counter.setText(content.length() + "/" + 200);
    }
}
