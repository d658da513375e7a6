package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.menu2.BrightSeekListener;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Brightness row of the reader's settings menu: a seek bar from 0 to 100 and a "follow system"
 * switch. The chosen level is kept in the reader's preferences and applied to the reader's window;
 * following the system hands brightness back to the device.
 */
public class BrightMenuView extends LinearLayout {
    /** Reader type reported with this menu's clicks. */
    public static String readerType = "novel";
    public static final String PREFS = "bdreader_brightness";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_FOLLOW_SYSTEM = "follow_system";
    /** Level used before the reader has chosen one. */
    public static final int DEFAULT_LEVEL = 50;

    public SeekBar seekBar;
    public TextView followSystemView;
    public FBReader reader;
    public BMenuView.SeekBarChangeListener seekBarListener;
    public boolean followSystem;
    public int level = DEFAULT_LEVEL;

    public BrightMenuView(Context context) {
        super(context);
    }

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFBReader(FBReader reader) {
        this.reader = reader;
    }

    public void setMenuSeekBarChangeListener(BMenuView.SeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    /** Builds the row the first time and shows the stored level. */
    public void init() {
        if (seekBar == null) {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            seekBar = new SeekBar(getContext());
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(new BrightSeekListener(this));
            addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            followSystemView = new TextView(getContext());
            followSystemView.setText(R.string.bdreader_follow_system);
            // app.reader.menu2.FollowSystemClickListener does the same and reports the click; it joins
            // here once app.reader.util.ReaderUtils compiles
            followSystemView.setOnClickListener(v -> setFollowSystem(this, true));
            addView(followSystemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    /** Reads the stored level and switch again and applies them. */
    public void refresh() {
        SharedPreferences prefs = prefs();
        level = prefs.getInt(KEY_LEVEL, DEFAULT_LEVEL);
        followSystem = prefs.getBoolean(KEY_FOLLOW_SYSTEM, true);
        if (seekBar != null) {
            seekBar.setProgress(level);
        }
        if (followSystemView != null) {
            followSystemView.setSelected(followSystem);
        }
        applyBrightness();
    }

    public void updateTheme(BMenuView menu, boolean isDayModeLast) {
        boolean day = menu.getAlphaMode() == BMenuView.ThemeMode.Day;
        if (followSystemView != null) {
            followSystemView.setTextColor(day ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
        }
    }

    /** The seek bar moved: a move by the user sets the level and stops following the system. */
    public void onSeekBarProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            level = progress;
            setFollowSystem(this, false);
        }
        if (seekBarListener != null) {
            seekBarListener.onProgressChanged(bar, progress, fromUser);
        }
    }

    public void onSeekBarStartTracking(SeekBar bar) {
        if (seekBarListener != null) {
            seekBarListener.onStartTrackingTouch(bar);
        }
    }

    /** The drag ended: the level is stored. */
    public void onSeekBarStopTracking(SeekBar bar) {
        prefs().edit().putInt(KEY_LEVEL, level).apply();
        if (seekBarListener != null) {
            seekBarListener.onStopTrackingTouch(bar);
        }
    }

    /** Turns following the system on or off, stores it and applies the brightness. */
    public static void setFollowSystem(BrightMenuView view, boolean followSystem) {
        view.followSystem = followSystem;
        view.prefs().edit().putBoolean(KEY_FOLLOW_SYSTEM, followSystem).apply();
        if (view.followSystemView != null) {
            view.followSystemView.setSelected(followSystem);
        }
        view.applyBrightness();
    }

    /** Sets the window's brightness: the level as a fraction, or the system's when following it. */
    public void applyBrightness() {
        Activity activity = reader != null ? reader : getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // a level of 0 would turn the screen off, so the darkest setting is 1%
        attrs.screenBrightness = followSystem ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(level, 1) / 100f;
        window.setAttributes(attrs);
    }

    public void onDetach() {
        seekBarListener = null;
    }

    public SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
