/*
 * Holds the two views of the title menu's page indicator. CircleNavigator draws one filled circle
 * per CirclePoint, each in that point's own colour. MagicIndicator passes a pager's scroll, select
 * and state callbacks on to a page listener unchanged. The navigator keeps its colours and indices
 * in public fields with static getters, so code outside the view can read and change them, but
 * onDraw reads only the items, so a colour change shows only at the next redraw.
 */
package com.tt.miniapp.titlemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The title menu's page indicator whose selected point has its own colour (the listeners in
 * app.titlemenu.indicator.listener tween the colours).
 */
public class Indicator {

    public static class CircleNavigator extends View {
        /**
         * The points in drawing order, left to right; the list's size sets how many equal slots
         * the width is split into, and an empty list draws nothing.
         */
        public final List<CirclePoint> items = new ArrayList<>();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The two colours and the two indices are not read by onDraw; they are kept for code
         * outside the view, reached through the static getters below.
         */
        public int normalColor;
        public int selectedColor;
        public int currentIndex;
        public int previousIndex;

        public CircleNavigator(Context context) {
            super(context);
        }

        /** The points side by side, each centred in an equal share of the width, in its colour. */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = items.size();
            for (int i = 0; i < count; i++) {
                paint.setColor(items.get(i).color);
                // Centre of slot i among count slots: with width 300 and three points, i = 1 gives
                // 300 * 3 / 6 = 150. The product is taken in int before dividing by a float.
                float centerX = getWidth() * (2 * i + 1) / (2f * count);
                // The radius is a quarter of the height, so each circle is half as tall as the
                // view and vertically centred.
                canvas.drawCircle(centerX, getHeight() / 2f, getHeight() / 4f, paint);
            }
        }

        public static List<CirclePoint> getItems(CircleNavigator navigator) {
            return navigator.items;
        }

        public static int getNormalColor(CircleNavigator navigator) {
            return navigator.normalColor;
        }

        public static int getSelectedColor(CircleNavigator navigator) {
            return navigator.selectedColor;
        }

        public static int getCurrentIndex(CircleNavigator navigator) {
            return navigator.currentIndex;
        }

        public static int getPreviousIndex(CircleNavigator navigator) {
            return navigator.previousIndex;
        }

        public static class CirclePoint {
            /**
             * Read directly by onDraw, so a new colour shows only once the view is redrawn.
             */
            public int color;
        }
    }

    /** Follows a pager's page changes and hands each to its navigator (the page points). */
    public static class MagicIndicator extends android.widget.FrameLayout {
        /**
         * Gets every pager callback this frame receives, with the same arguments.
         */
        private final app.titlemenu.indicator.listener.IndicatorPageListener navigator;

        public MagicIndicator(Context context, app.titlemenu.indicator.listener.IndicatorPageListener navigator) {
            super(context);
            this.navigator = navigator;
        }

        public void onPageScrollStateChanged(int state) {
            navigator.onPageScrollStateChanged(state);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        public void onPageSelected(int position) {
            navigator.onPageSelected(position);
        }
    }
}
