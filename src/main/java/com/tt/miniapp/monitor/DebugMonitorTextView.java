package com.tt.miniapp.monitor;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The small on-screen figure of the game's frame rate.
 */
public class DebugMonitorTextView extends TextView {

    public DebugMonitorTextView(Context context) {
        super(context);
        setTextColor(Color.GREEN);
        setBackgroundColor(0x99000000);
    }
}
