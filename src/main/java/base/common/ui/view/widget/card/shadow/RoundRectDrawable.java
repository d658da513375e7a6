/*
 * Draws a filled rounded rectangle in the card's colour and gives the view an outline of the same
 * shape. updateBounds lays out the rectangle on construction and on each bounds change. With
 * compat padding, the rectangle is shrunk by the shadow room that ShadowPaddingHelper computes,
 * rounded up to whole pixels.
 */
package base.common.ui.view.widget.card.shadow;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle in the card's colour. With compat padding the
 * rectangle leaves room for the shadow (shadowSize) at its sides.
 */
public class RoundRectDrawable extends Drawable {
    public float radius;
    public float shadowSize;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public final Rect boundsI = new Rect();
    public ColorStateList background;

    public RoundRectDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        // The colour is picked once, here, for the drawable's current state; a null list gives
        // colour 0, which is fully transparent.
        this.background = backgroundColor == null ? ColorStateList.valueOf(0) : backgroundColor;
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
        // getBounds() is still empty at this point, so this only resets both rectangles until real
        // bounds arrive.
        updateBounds(null);
    }

    /** Lays the rectangle into the given bounds, or the drawable's own when null. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        // radius, shadowSize and the two flags are read only here, so changing them takes effect
        // on the next updateBounds. Example: radius 8, shadow 4 and overlap prevented give 7 px at
        // the sides and 9 above and below, so 0,0,100,100 becomes 7,9,93,91.
        if (useCompatPadding) {
            float vInset = ShadowPaddingHelper.verticalPadding(radius, shadowSize, preventCornerOverlap);
            float hInset = ShadowPaddingHelper.horizontalPadding(radius, shadowSize, preventCornerOverlap);
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            // boundsF copies the whole-pixel rectangle so the drawn shape and the outline match.
            boundsF.set(boundsI);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
