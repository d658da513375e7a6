package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The settings pages' switch: a toggle by the user is first put to the check interceptor, which
 * can veto it (the state set from code is never asked).
 */
public class AppbrandSwitch extends SwitchCompat {

    /** Asked before a user's toggle; true blocks the change. */
    public interface CheckInterceptor {
        boolean checkNetwork();
    }

    private CheckInterceptor checkInterceptor;

    public AppbrandSwitch(Context context) {
        super(context);
    }

    public AppbrandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckInterceptor(CheckInterceptor interceptor) {
        this.checkInterceptor = interceptor;
    }

    @Override
    public void toggle() {
        if (checkInterceptor != null && checkInterceptor.checkNetwork()) {
            return;
        }
        super.toggle();
    }
}
