package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * The auto-scroll menu, opened over the page while the reader scrolls by itself: slower (item 2),
 * the speed shown one-based (1 to 10), faster (item 3) and stop (item 1). The items go to the
 * listener; the speed is kept where the auto scrolling reads it ("auto_scroll_speed" in
 * "auto_scroll_menu_config", 0 to 9, 4 while none is stored).
 */
public class AutoScrollMenuView extends BMenuView {
    public static final String PREFS = "auto_scroll_menu_config";
    public static final String KEY_SPEED = "auto_scroll_speed";
    public static final int MAX_SPEED = 9;
    public static final int DEFAULT_SPEED = 4;

    public LinearLayout content;
    public TextView speedView;
    /** Hears the items: 1 stop, 2 slower, 3 faster; null for none. */
    public f listener;

    public AutoScrollMenuView(Context context) {
        super(context);
    }

    public AutoScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        if (content == null) {
            content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setBackgroundColor(0xfff5f5f5);
            content.addView(item(R.string.bdreader_auto_scroll_slower, 2), weighted());
            speedView = new TextView(getContext());
            speedView.setGravity(Gravity.CENTER);
            content.addView(speedView, weighted());
            content.addView(item(R.string.bdreader_auto_scroll_faster, 3), weighted());
            content.addView(item(R.string.bdreader_auto_scroll_stop, 1), weighted());
            refreshState();
        }
        return content;
    }

    public TextView item(int textId, int id) {
        TextView view = new TextView(getContext());
        view.setText(textId);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemChosen(id);
            }
        });
        return view;
    }

    public static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    public SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The speed stored, 0 to 9; 4 while none (or an unreadable one) is stored. */
    public int getSpeed() {
        try {
            int speed = Integer.parseInt(prefs().getString(KEY_SPEED, String.valueOf(DEFAULT_SPEED)));
            return speed < 0 || speed > MAX_SPEED ? DEFAULT_SPEED : speed;
        } catch (NumberFormatException e) {
            return DEFAULT_SPEED;
        }
    }

    public void setSpeed(int speed) {
        prefs().edit().putString(KEY_SPEED, String.valueOf(Math.max(0, Math.min(MAX_SPEED, speed)))).apply();
        refreshState();
    }

    /** Shows the speed stored (one-based). */
    public void refreshState() {
        if (speedView != null) {
            speedView.setText(String.valueOf(getSpeed() + 1));
        }
    }

    /** One step slower; the slowest stays. */
    public void slowDown() {
        setSpeed(getSpeed() - 1);
    }

    /** One step faster; the fastest stays. */
    public void speedUp() {
        setSpeed(getSpeed() + 1);
    }
}
