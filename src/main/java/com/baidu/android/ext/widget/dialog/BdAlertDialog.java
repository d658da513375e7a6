/*
 * Builds a dialog whose views are made in code. The Builder gathers a title, a message and
 * buttons, and build() hands the builder to the constructor. The constructor reads it once to lay
 * out a vertical column with the buttons in a row at the bottom.
 */
package com.baidu.android.ext.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.AlertButtonClickListener;

/**
 * A plain dialog with a title, a message and a row of buttons; each button calls its listener and
 * dismisses the dialog (AlertButtonClickListener).
 */
public class BdAlertDialog extends Dialog {

    public interface OnAlertButtonClickListener {
        void onButtonClick(View view);
    }

    public static class ButtonItem {
        public final CharSequence text;
        public final OnAlertButtonClickListener listener;

        public ButtonItem(CharSequence text, OnAlertButtonClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        /**
         * Buttons show left to right in the order they were added; the same item may be added more
         * than once.
         */
        public final List<ButtonItem> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder addButton(ButtonItem item) {
            buttons.add(item);
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values; changing the builder
         * afterwards does not change a dialog already built.
         */
        public BdAlertDialog build() {
            return new BdAlertDialog(this);
        }
    }

    public BdAlertDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // The title and message views are added even when no text was set.
        title.setText(builder.title);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(builder.message);
        root.addView(message);
        LinearLayout bar = new LinearLayout(context);
        for (ButtonItem item : builder.buttons) {
            Button button = new Button(context);
            button.setText(item.text);
            button.setOnClickListener(new AlertButtonClickListener(this, item));
            // Width 0 with weight 1 splits the bar's width equally among the buttons, whatever the
            // length of their text.
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(bar);
        setContentView(root);
    }
}
