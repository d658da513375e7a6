package com.tt.miniapp.feedback.report;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The report page's text box helpers.
 */
public class ScrollableEditText {

    /** A text watcher that needs only afterTextChanged. */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public abstract void afterTextChanged(Editable editable);
    }
}
