/*
 * Draws a stepped speed picker: seven labels from 0.5x to 2x sit under a row of evenly spaced dots
 * joined by line segments, and a bitmap thumb is drawn over the dot whose index equals the SeekBar
 * progress. The constructor turns every size from dip into pixels and reads the step count once.
 * onDraw then lays out dots, labels, segments and thumb in one pass over levels 0 to maxLevel. It
 * switches the shared paint's size and colour for each label and restores the base colour through
 * updatePaintColor before each segment.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import app.reader.util.ReaderUtils;

public class SpeechSeekBar extends SeekBar {

    public int textBaselineOffset;
    public int dotRadius;
    public int dotSpacing;
    public int smallTextSize;
    public int maxLevel;
    public int thumbRadius;
    public int leftPadding;
    public int largeTextSize;
    public Bitmap thumbBitmap;
    public Paint paint;
    public ArrayList<String> speedLabels;
    /**
     * Extra pixels before the first dot; it also shortens every segment, since it is taken from
     * the width the steps share.
     */
    public int startOffset;
    /**
     * Chooses between the two colour sets; onDraw reads it for each label, but the base dot and
     * line colour only follows it through updatePaintColor.
     */
    public boolean nightMode;

    public SpeechSeekBar(Context context) {
        this(context, null);
    }

    public SpeechSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SpeechSeekBar(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.nightMode = false;
        this.startOffset = 0;
        String[] speeds = new String[]{"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};
        this.speedLabels = new ArrayList<>(Arrays.asList(speeds));
        this.smallTextSize = ReaderUtils.dipToPixels(context, 8.7F);
        this.largeTextSize = ReaderUtils.dipToPixels(context, 10.5F);
        this.textBaselineOffset = ReaderUtils.dipToPixels(context, 4.0F);
        this.thumbRadius = ReaderUtils.dipToPixels(context, 16.5F);
        this.dotRadius = ReaderUtils.dipToPixels(context, 1.7F);
        this.dotSpacing = ReaderUtils.dipToPixels(context, 0.85F);
        this.leftPadding = ReaderUtils.dipToPixels(context, 16.5F);
        // Read once here, so a later setMax does not change the number of steps drawn. It must be
        // non-zero, and it is capped at 6 because there are seven labels.
        this.maxLevel = Math.min(this.getMax(), this.speedLabels.size() - 1);
        this.paint = new Paint();
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeWidth(5.0F);
        this.paint.setTextSize(this.smallTextSize);
        this.paint.setColor(this.nightMode ? -1118482 : -13421773);
    }

    /**
     * Call after changing nightMode: the first dot of a draw uses whatever colour the paint still
     * holds from the previous draw, because onDraw resets the colour only after each label.
     */
    public final void updatePaintColor() {
        this.paint.setColor(this.nightMode ? -1118482 : -13421773);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Dots, segments and the thumb centre share one row, one thumb radius below the top,
            // so the thumb fits inside the top edge.
            float centerY = this.thumbRadius;
            int canvasWidth = canvas.getWidth();
            int padding = this.leftPadding;
            // Length of the line between two dots: each step's share of the width minus two
            // spacings and two radii. The division is on ints before the subtractions, e.g. width
            // 1080, padding 44, offset 0 and maxLevel 6 give 992 / 6 = 165; with spacing 2 and
            // radius 5 that leaves 165 - 4 - 10 = 151.
            float segmentLength = (float) ((canvasWidth - 2 * padding - this.startOffset) / this.maxLevel) - (float) (2 * this.dotSpacing) - (float) (2 * this.dotRadius);
            float dotX = padding;
            float thumbX = 0.0F;

            for (int index = 0; index <= this.maxLevel; ++index) {
                if (index == 0) {
                    dotX = this.leftPadding + this.startOffset;
                } else {
                    // Each step adds back the two radii and two spacings taken out of
                    // segmentLength, so in the example above the dots land 165 pixels apart.
                    dotX = dotX + (float) (2 * this.dotRadius + 2 * this.dotSpacing) + segmentLength;
                }

                // If the progress matches no index, thumbX stays 0 and the thumb is centred on the
                // left edge.
                if (index == this.getProgress()) {
                    thumbX = dotX;
                }

                canvas.drawCircle(dotX, centerY, this.dotRadius, this.paint);
                Paint textPaint = this.paint;
                int textSize;
                if (index == this.getProgress()) {
                    textSize = this.largeTextSize;
                } else {
                    textSize = this.smallTextSize;
                }

                // The size is set before measuring so labelWidth matches the size the label is
                // drawn at; the selected label uses the larger size.
                textPaint.setTextSize(textSize);
                String label = this.speedLabels.get(index);
                Paint measurePaint = this.paint;
                int labelWidth;
                if (TextUtils.isEmpty(label)) {
                    labelWidth = 0;
                } else {
                    // Adding 0.5 before the int cast rounds the measured width to the nearest
                    // pixel.
                    labelWidth = (int) ((double) measurePaint.measureText(label) + 0.5D);
                }

                boolean selected;
                if (index == this.getProgress()) {
                    selected = true;
                } else {
                    selected = false;
                }

                if (selected) {
                    paint.setColor(this.nightMode ? -13421773 : -10066330);
                } else {
                    paint.setColor(this.nightMode ? -6710887 : 1291845631);
                }

                if (index == this.getProgress()) {
                    textSize = this.largeTextSize;
                } else {
                    textSize = this.smallTextSize;
                }

                // first label starts at its dot, last one ends at it, the others are centred on it
                if (index == 0) {
                    // The baseline sits textSize below the bottom of the thumb row (2 * centerY),
                    // raised by textBaselineOffset.
                    canvas.drawText(this.speedLabels.get(index), dotX, 2.0F * centerY + (float) textSize - (float) this.textBaselineOffset, this.paint);
                } else if (index == this.maxLevel) {
                    canvas.drawText(this.speedLabels.get(index), dotX - (float) labelWidth, 2.0F * centerY + (float) textSize - (float) this.textBaselineOffset, this.paint);
                } else {
                    canvas.drawText(this.speedLabels.get(index), dotX - (float) (labelWidth >> 1), 2.0F * centerY + (float) textSize - (float) this.textBaselineOffset, this.paint);
                }

                // Back to the base colour before the segment and the next dot, because the label
                // colour was just set on the same paint.
                this.updatePaintColor();
                // A segment follows each dot whose index is below 6. It starts one radius plus one
                // spacing right of the dot's centre, so it ends exactly that far before the next
                // dot's centre.
                if (index < 6) {
                    float lineStart = (float) this.dotSpacing + ((float) this.dotRadius + dotX);
                    canvas.drawLine(lineStart, centerY, lineStart + segmentLength, centerY, this.paint);
                }
            }

            // thumbBitmap is not assigned in this class, so it has to be set before the first
            // draw. It is scaled into a square of side 2 * thumbRadius around the selected dot.
            canvas.drawBitmap(this.thumbBitmap, null, new Rect((int) thumbX - this.thumbRadius, (int) centerY - this.thumbRadius, (int) thumbX + this.thumbRadius, (int) centerY + this.thumbRadius), this.paint);
        }

        super.onDraw(canvas);
    }


}
