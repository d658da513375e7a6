package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * A settings row that opens a dialog when tapped (android's dialog preference). A subclass shows
 * its own dialog from showDialog. validateValue asks the change listener about a picked value and
 * notifyValueUpdated redraws the row once it is stored; release is called when the screen goes.
 */
public class DialogPreference extends android.preference.DialogPreference {
    public final Context context;
    public View preferenceView;

    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public DialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void showDialog(Bundle state) {
        super.showDialog(state);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        preferenceView = view;
    }

    public boolean validateValue(Object newValue) {
        return callChangeListener(newValue);
    }

    public void notifyValueUpdated() {
        notifyChanged();
    }

    public void release() {
    }
}
