/*
 * Provides a slider that snaps to a fixed number of levels: touches go to the nearest of evenly
 * spaced ticks and become a 0 to 100 progress value of the base slide bar. onSizeChanged builds
 * the tick positions from the view size and levelCount, so setLevels must supply at least two
 * levels before ticks exist. setScale and layout changes move the progress onto the tick of
 * currentLevel without snapping. dispatchTouchEvent runs updateProgressAt for down, move and up
 * and reports the level and its zero-based index to a ScaleChangeListener. drawExtras paints the
 * inner ticks, coloured by their side of the thumb.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StickyProgressBar extends SlideProgressBar {

    /**
     * Level numbers run from baseLevel to baseLevel + levelCount - 1; levelIndex holds the same
     * position counted from 0.
     */
    public int currentLevel = baseLevel;
    /**
     * Four floats per level, filled in onSizeChanged; null until the view has a width and
     * levelCount is above zero.
     */
    public float[] tickCoords;
    public int levelCount;
    /**
     * Static, so the base that setLevels gives to one bar is shared by every StickyProgressBar.
     */
    public static int baseLevel = 1;
    public int levelIndex;
    public int activeColor = SlideProgressBar.defaultIconColor;
    public ScaleChangeListener scaleListener;
    public int inactiveColor = SlideProgressBar.defaultProgressColor;

    public StickyProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public StickyProgressBar(Context context) {
        super(context);
    }

    public StickyProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Moves the progress to touchX or, when snapToLevel is set, to the nearest tick, updating
     * currentLevel and levelIndex; snapping needs tickCoords. At equal distance the left tick wins
     * because the comparison is strict: with ticks at 50 and 150, x = 100 picks the left one and x
     * = 101 the right.
     */
    public final void updateProgressAt(float touchX, boolean snapToLevel) {
        float targetX = touchX;
        if (snapToLevel) {
            // snap to the nearest level tick
            if (touchX <= this.tickCoords[0]) {
                this.currentLevel = baseLevel;
                this.levelIndex = 0;
                targetX = this.tickCoords[0];
            } else if (touchX >= this.tickCoords[4 * (this.levelCount - 1)]) {
                // Past the last tick, the top level is taken.
                this.currentLevel = baseLevel + this.levelCount - 1;
                this.levelIndex = this.levelCount - 1;
                targetX = this.tickCoords[4 * (this.levelCount - 1)];
            } else {
                int level = 0;

                while (true) {
                    if (level >= this.levelCount - 1) {
                        break;
                    }

                    float leftTick = this.tickCoords[4 * level];
                    float rightTick = this.tickCoords[4 * (level + 1)];
                    if (touchX >= leftTick && touchX <= rightTick) {
                        if (touchX - leftTick > rightTick - touchX) {
                            this.currentLevel = baseLevel + level + 1;
                            this.levelIndex = level + 1;
                            targetX = rightTick;
                            break;
                        }

                        this.currentLevel = baseLevel + level;
                        this.levelIndex = level;
                        targetX = leftTick;
                        break;
                    }

                    ++level;
                }
            }
        }

        // Converts the x position to a percentage of the track from startX to endX, clamped to
        // 0..100: with startX 50, endX 450 and a tick at 150, progress becomes 25.
        float newProgress = (targetX - this.startX) * 100.0F / (this.endX - this.startX);
        if (newProgress <= 0.0F) {
            newProgress = 0.0F;
        }

        if (newProgress >= 100.0F) {
            newProgress = 100.0F;
        }

        // dispatchTouchEvent reads this flag to report a move only when the position really
        // changed, which with snapping happens once per level change.
        this.progressChanged = this.progress != newProgress;
        if (this.progressChanged) {
            this.progress = newProgress;
            this.invalidate();
        }

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (this.levelCount > 0 && this.getWidth() > 0) {
            // each tick is a vertical line stored as x0, y0, x1, y1
            this.tickCoords = new float[this.levelCount * 4];
            // Ticks run from half the height in from the left to half the height in from the
            // right: width 500, height 50 and five levels give spacing 450 / 4 = 112.5 and ticks
            // at 25, 137.5, 250, 362.5 and 475.
            float spacing = (float) (this.getWidth() - this.getHeight()) * 1.0F / (float) (this.levelCount - 1);

            for (int level = 0; level < this.levelCount; ++level) {
                this.tickCoords[4 * level] = (float) level * spacing + (float) this.getHeight() / 2.0F;
                // Each tick is 27 pixels tall and centred vertically: with height 50 it runs from
                // 11.5 to 38.5.
                this.tickCoords[4 * level + 1] = (float) (this.getHeight() - 27) / 2.0F;
                this.tickCoords[4 * level + 2] = (float) level * spacing + (float) this.getHeight() / 2.0F;
                this.tickCoords[4 * level + 3] = (float) (this.getHeight() + 27) / 2.0F;
            }
        }

        // After the ticks move, the progress goes back onto the tick of currentLevel without
        // snapping, so the thumb keeps its level across size changes. A currentLevel outside the
        // range matches no tick and leaves the progress alone.
        for (int level = 0; level < this.levelCount; ++level) {
            if (this.tickCoords == null) {
                break;
            }

            if (baseLevel + level == this.currentLevel) {
                this.updateProgressAt(this.tickCoords[4 * level], false);
                break;
            }
        }

    }

    @Override
    public void drawExtras(Canvas canvas) {
        super.drawExtras(canvas);
        this.paint.setStrokeWidth(3.0F);

        for (int level = 0; level < this.levelCount; ++level) {
            // Only inner ticks are drawn; the first and last are skipped.
            if (level != 0 && level != this.levelCount - 1) {
                float startX = this.tickCoords[4 * level];
                float startY = this.tickCoords[4 * level + 1];
                float endX = this.tickCoords[4 * level + 2];
                float endY = this.tickCoords[4 * level + 3];
                // A tick left of the thumb point gets activeColor; one at or right of it gets
                // inactiveColor.
                if (endX < this.getProgressPointX()) {
                    this.paint.setColor(this.activeColor);
                } else {
                    this.paint.setColor(this.inactiveColor);
                }

                canvas.drawLine(startX, startY, endX, endY, this.paint);
                this.paint.setColor(Color.BLACK);
            }
        }

    }

    @Override
    public void updateProgressFromTouch(MotionEvent motionEvent) {
        this.updateProgressAt(motionEvent.getX(), true);
    }

    /**
     * Sets the inner tick colours for ticks left of the thumb and for those at or right of it,
     * then redraws.
     */
    public void setLevelColors(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.invalidate();
    }

    public void setLevels(int base, int count) {
        // At least two levels are needed because tick spacing divides by count - 1. Ticks are
        // rebuilt now if the view is laid out, otherwise at the next onSizeChanged.
        if (count < 2) {
            throw new IllegalArgumentException("The levels cannot less than 2.");
        } else {
            baseLevel = base;
            this.levelCount = count;
            if (this.getWidth() > 0) {
                this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Other actions are consumed with
        // no effect. Down and up always notify the listener.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // During a move the listener hears only of changes, so a finger staying within one
                // level's snap range sends nothing.
                if (action == MotionEvent.ACTION_MOVE) {
                    this.updateProgressFromTouch(motionEvent);
                    if (this.scaleListener != null && this.progressChanged) {
                        this.scaleListener.onScaleChanging(this.currentLevel, this.levelIndex);
                    }
                }
            } else {
                this.updateProgressFromTouch(motionEvent);
                if (this.scaleListener != null) {
                    this.scaleListener.onScaleEnd(this.currentLevel, this.levelIndex);
                }
            }
        } else {
            this.updateProgressFromTouch(motionEvent);
            if (this.scaleListener != null) {
                this.scaleListener.onScaleStart(this.currentLevel, this.levelIndex);
            }
        }

        return true;
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        this.scaleListener = listener;
    }

    /**
     * Clamps scale into the level range, e.g. base 1 with five levels turns 9 into 5 and 0 into 1.
     * The progress moves only if ticks exist; otherwise the stored level is applied at the next
     * onSizeChanged. No listener is notified.
     */
    public void setScale(int scale) {
        if (scale <= baseLevel) {
            scale = baseLevel;
        }
        int maxLevel = baseLevel + this.levelCount - 1;
        if (scale >= maxLevel) {
            scale = maxLevel;
        }
        this.currentLevel = scale;

        for (int level = 0; level < this.levelCount; ++level) {
            if (this.tickCoords == null) {
                break;
            }

            if (baseLevel + level == this.currentLevel) {
                this.updateProgressAt(this.tickCoords[4 * level], false);
                break;
            }
        }

        this.invalidate();
    }

    /**
     * Touch callbacks; level equals baseLevel plus index, and index counts from 0.
     */
    public interface ScaleChangeListener {
        void onScaleStart(int level, int index);

        void onScaleChanging(int level, int index);

        void onScaleEnd(int level, int index);
    }
}
