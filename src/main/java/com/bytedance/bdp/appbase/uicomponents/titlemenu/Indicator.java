/*
 * Draws a row of circles, one per entry in points, each at that point's own radius. The static
 * accessors let outside code read the navigator's fields. Outside code that changes radii or the
 * point list must invalidate the view before the change shows.
 */
package com.bytedance.bdp.appbase.uicomponents.titlemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The title menu's page indicator whose selected point is the larger one (the listeners in
 * app.base.ui.indicator tween the radii).
 */
public class Indicator {

    public static class CircleNavigator extends View {
        public final List<CirclePoint> points = new ArrayList<>();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public int normalRadius;
        public int selectedRadius;
        public int currentIndex;
        /**
         * currentIndex and scrollPosition are not used in drawing here; they are only read through
         * the accessors below.
         */
        public int scrollPosition;

        public CircleNavigator(Context context) {
            super(context);
        }

        /** The points side by side, each centred in an equal share of the width. */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = points.size();
            for (int i = 0; i < count; i++) {
                // For example, three points on a 300 px wide view are centred at 50, 150 and 250.
                // With no points the loop does not run, so count is never a zero divisor.
                float centerX = getWidth() * (2 * i + 1) / (2f * count);
                // Only each point's radius is drawn; normalRadius and selectedRadius have no
                // effect until they are copied into a point.
                canvas.drawCircle(centerX, getHeight() / 2f, points.get(i).radius, paint);
            }
        }

        /**
         * This returns the live list, so changes a caller makes show up at the next draw.
         */
        public static List<CirclePoint> getPoints(CircleNavigator navigator) {
            return navigator.points;
        }

        public static int getNormalRadius(CircleNavigator navigator) {
            return navigator.normalRadius;
        }

        public static int getSelectedRadius(CircleNavigator navigator) {
            return navigator.selectedRadius;
        }

        public static int getCurrentIndex(CircleNavigator navigator) {
            return navigator.currentIndex;
        }

        public static int getScrollPosition(CircleNavigator navigator) {
            return navigator.scrollPosition;
        }

        public static class CirclePoint {
            public int radius;
        }
    }
}
