package com.tt.miniapp.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.tt.miniapp.view.SizeDetectFrameLayout;

import app.host.core.util.DisplayUtil;

/**
 * The game's root frame: it knows whether the soft keyboard is up.
 */
public class KeyboardLayout extends SizeDetectFrameLayout {

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isActive() {
        return DisplayUtil.isKeyboardShown(keyboardHeight);
    }
}
