// Stand-in for com.haibin.calendarview.WeekView: the hooks a custom week row paints with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Nothing in this stub draws a week row, so these hooks are never called.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
