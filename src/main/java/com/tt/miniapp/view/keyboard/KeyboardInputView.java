/*
 * A white frame whose only child is one full-width EditText with black text, exposed both as a
 * public final field and through getEditText.
 */
package com.tt.miniapp.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The text field a game shows above the soft keyboard.
 */
public class KeyboardInputView extends FrameLayout {

    /**
     * Created in the constructor and never replaced, so callers may keep the reference.
     */
    public final EditText editText;

    public KeyboardInputView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        editText = new EditText(context);
        editText.setTextColor(Color.BLACK);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }
}
