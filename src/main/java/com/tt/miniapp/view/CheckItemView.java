/*
 * A horizontal row with a text that takes all spare width and a check box at its end. A tap
 * anywhere on the row toggles the box, and the box's changes are reported with the row itself as
 * the source.
 */
package com.tt.miniapp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of the permission dialog: a text and its check box. */
public class CheckItemView extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckItemView view, boolean isChecked);
    }

    /** The listener of the "don't ask again" row. */
    public interface AdListener extends OnCheckedChangeListener {
    }

    private final TextView textView;
    private final CheckBox checkBox;

    public CheckItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        addView(checkBox);
        // Toggling the box here fires its change listener just as a tap on the box would.
        setOnClickListener(v -> checkBox.toggle());
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Replaces any earlier listener, and a setChecked from code that changes the state also
        // reports through it. The listener must not be null, since the wrapper calls it without a
        // check.
        checkBox.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
