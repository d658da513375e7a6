package com.tt.miniapp.game.volume;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tt.minigame.R;

/**
 * The volume overlay in the middle of the game: the stream's icon and its level.
 */
public class VolumeLayout extends LinearLayout {

    /** Hears the touches that reach the overlay; touches are not kept from the game. */
    public interface InterceptTouchListener {
        default void onInterceptTouch(MotionEvent event) {
        }
    }

    private InterceptTouchListener interceptTouchListener;

    public VolumeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptTouchListener != null) {
            interceptTouchListener.onInterceptTouch(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    public ImageView getIconView() {
        return findViewById(R.id.microapp_m_volume_icon);
    }

    public ProgressBar getLevelView() {
        return findViewById(R.id.microapp_m_volume_level);
    }
}
