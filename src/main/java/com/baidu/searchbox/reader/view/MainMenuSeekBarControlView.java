/*
 * Hosts the reader main menu's seek bar and switches its progress drawable and thumb between day
 * and night looks. Each constructor calls initView, which inflates the bar, adds it with
 * full-width params and then calls loadDrawables. loadDrawables caches both progress drawables and
 * applies the day one only outside dark theme. applyTheme later swaps the drawable and thumb for a
 * given mode.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.reader.menu2.ReaderHelper;
import app.reader.menu2.ReaderMarker;

import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * 主菜单进度条
 * 
 */
public class MainMenuSeekBarControlView extends LinearLayout {
	public SeekBar seekBar;
	public ReaderMarker listener;
    public Drawable dayProgressDrawable;
	public Drawable nightProgressDrawable;
	public LinearLayout.LayoutParams layoutParams;
	
	public MainMenuSeekBarControlView(Context context) {
		super(context);
		initView();
	}
	
	public MainMenuSeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	public MainMenuSeekBarControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    public final void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Inflated with no root, so the stored layoutParams passed to addView decide its size.
		seekBar = (SeekBar) layoutInflater.inflate(R.layout.bdreader_seekbar_in_control, null, false);
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(seekBar, layoutParams);

        loadDrawables();
	}

	public void applyTheme(BMenuView.ThemeMode theme) {
		// Removing and re-adding reuses the same params. Any mode other than Day gets the night
		// drawable, and the thumb is reloaded on each call.
		this.removeView(seekBar);
		this.addView(seekBar, layoutParams);
		if (theme == BMenuView.ThemeMode.Day) {
			seekBar.setProgressDrawable(dayProgressDrawable);
		} else {
			seekBar.setProgressDrawable(nightProgressDrawable);
		}
		seekBar.setThumb(ReaderHelper.getNovelResDrawable("bdreader_seekbar_thumb"));;
	}

    public final void loadDrawables() {
        dayProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);
        nightProgressDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);

        // In dark theme nothing is applied here, so the bar keeps the drawables from its layout
        // until applyTheme runs.
        if (!ReaderHelper.isDarkTheme()) {
            seekBar.setProgressDrawable(dayProgressDrawable);
            seekBar.setThumb(ReaderHelper.getNovelResDrawable("bdreader_seekbar_thumb"));
        }
    }
	
	public ReaderMarker getListener() {
		return null;
	}

	public void setListener(ReaderMarker listener) {

	}
	
	/**
	 * Returns a new listener on each call; a stop-tracking touch is reported to ViewClickTracker.
	 */
	public SeekBar.OnSeekBarChangeListener getOnSeekBarChangeListener() {
		return new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
                ViewClickTracker.trackClick(seekBar);
				if (null != listener) {
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (null != listener) {
				}
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (null != listener) {
				}
			}
		};
	}
	
	public SeekBar getSeekBar() {
		return seekBar;
	}
	
	/**
	 * Loads a fresh drawable from the resource on each call; a later applyTheme replaces it with a
	 * cached day or night one.
	 */
	public void setProgressDrawable(int resId) {
		seekBar.setProgressDrawable(getResources().getDrawable(resId));
	}
}
