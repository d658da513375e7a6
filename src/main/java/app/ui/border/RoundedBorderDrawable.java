/*
 * Draws a bubble shape: a rectangle body, square or with rounded corners, plus a triangular arrow
 * on one Side, all sized from a fixed RectF. The constructor builds the geometry once through
 * drawBorder, which picks either a rounded path or a square-cornered builder for the chosen side;
 * draw only replays the stored paths. With a positive stroke width, the border comes from filling
 * a full-size path in the stroke color and then a second path, inset by the stroke width, in the
 * background color on top of it.
 */
package app.ui.border;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundedBorderDrawable extends Drawable {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created only when strokeWidth > 0, otherwise null. Its style is FILL_AND_STROKE but its own
     * stroke width is left at the default, so the border thickness comes from the inset between
     * the two paths.
     */
    public Paint strokePaint;

    /**
     * Filled with the background color. It is inset by strokeWidth when a stroke is drawn and full
     * size otherwise.
     */
    public Path outlinePath = new Path();
    /**
     * Full-size shape filled in the stroke color; it exists only when strokeWidth > 0.
     */
    public Path strokePath;

    /**
     * Read by the constructor to build the paths and later for intrinsic size; the paths are built
     * only in the constructor.
     */
    public RectF bounds;

    /**
     * For LEFT and RIGHT this is the arrow's horizontal depth; for TOP and BOTTOM it is the width
     * of the arrow's base along the edge.
     */
    public float arrowLength;
    /**
     * For LEFT and RIGHT this is the vertical span of the arrow base; for TOP and BOTTOM it is the
     * arrow's height, the band between the bounds edge and the body.
     */
    public float arrowWidth;
    /**
     * Width of each corner oval, so at no inset a corner curves with radius cornerRadius / 2. Zero
     * or less gives square corners.
     */
    public float cornerRadius;
    /**
     * Where the arrow base begins. For TOP and BOTTOM it is an offset from bounds.left; for LEFT
     * and RIGHT it is a y coordinate used without adding bounds.top.
     */
    public float arrowPosition;

    public float strokeWidth;

    public RoundedBorderDrawable(RectF bounds, float arrowLength, float cornerRadius, float arrowWidth,
                                 float arrowPosition, float strokeWidth, int strokeColor, int backgroundColor, Side arrowSide) {
        this.bounds = bounds;
        this.arrowLength = arrowLength;
        this.cornerRadius = cornerRadius;
        this.arrowWidth = arrowWidth;
        this.arrowPosition = arrowPosition;
        this.strokeWidth = strokeWidth;

        paint.setColor(backgroundColor);

        Path path;

        // With a stroke, outlinePath is built first, inset by strokeWidth. path then points at
        // strokePath, so the shared call below builds the full-size outer shape. Without a stroke,
        // that call builds outlinePath at full size.
        if (strokeWidth > 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setColor(strokeColor);
            strokePath = new Path();

            // 内层填充路径按描边宽度内缩
            drawBorder(arrowSide, outlinePath, strokeWidth);

            path = strokePath;
        } else {
            path = outlinePath;
        }

        drawBorder(arrowSide, path, 0);
    }

    @Override
    public void draw(Canvas canvas) {

        // The stroke-colored outer shape is painted first, so the inset background shape covers
        // all of it except a band along the edge. Painting in the other order would hide the
        // background.
        if (strokeWidth > 0) {
            canvas.drawPath(strokePath, strokePaint);
        }

        canvas.drawPath(outlinePath, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Both sizes truncate toward zero; for example, a bounds 120.7 wide reports 120.
        return (int) bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) bounds.width();
    }

    @Override
    public void setAlpha(int alpha) {
        // Affects the background paint only; the stroke paint keeps its own alpha and has no color
        // filter set here.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * padding is the inset applied to every edge: 0 for the outer shape, strokeWidth for the inner
     * one. Each side's branch draws rounded corners only while the inset does not exceed
     * cornerRadius.
     */
    public final void drawBorder(Side arrowSide, Path path, float padding) {
        switch (arrowSide) {
            case LEFT: //箭头在左侧
                // The corner ovals are cornerRadius - padding wide, so an inset larger than the
                // radius would give them negative size and square corners are used instead. For
                // example, radius 8 with stroke 10 gives a rounded outer shape and a square inner
                // one.
                if (cornerRadius <= 0 || (padding > 0 && padding > cornerRadius)) {
                    buildLeftPath(bounds, path, padding);
                } else {
                    // 上边
                    path.moveTo(bounds.left + arrowLength + cornerRadius + padding, bounds.top + padding);
                    // x values taken from bounds.width() line up with those from bounds.right only
                    // when bounds.left is 0. Each arcTo sweeps 90 degrees of an oval set in the
                    // corner, and first draws a straight line from the current point to the arc's
                    // start.
                    path.lineTo(bounds.width() - cornerRadius - padding, bounds.top + padding);
                    // 右上角
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.top + padding,
                            bounds.right - padding,
                            bounds.top + cornerRadius
                    ), 270, 90);
                    path.lineTo(bounds.right - padding, bounds.bottom - padding - cornerRadius);
                    // 右下角
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.bottom - cornerRadius,
                            bounds.right - padding,
                            bounds.bottom - padding
                    ), 0, 90);
                    path.lineTo(bounds.left + arrowLength + cornerRadius + padding, bounds.bottom - padding);
                    // 左下角
                    path.arcTo(new RectF(
                            bounds.left + arrowLength + padding,
                            bounds.bottom - cornerRadius,
                            bounds.left + arrowLength + cornerRadius,
                            bounds.bottom - padding
                    ), 90, 90);
                    // 绘制箭头
                    path.lineTo(bounds.left + arrowLength + padding, arrowWidth + arrowPosition - padding / 2);
                    // The arrow base lies on x = left + arrowLength + padding and the tip at x =
                    // left + 2 * padding. The base is shortened by padding / 2 at each end, so the
                    // inner arrow nests inside the outer one. Example with bounds (0,0,200,100),
                    // arrowLength 10, arrowWidth 20, arrowPosition 40 and padding 2: the base runs
                    // (12,59) to (12,41) and the tip is at (4,50). With padding 0 the base runs
                    // (10,60) to (10,40) and the tip is at (0,50).
                    path.lineTo(bounds.left + padding + padding, arrowWidth / 2 + arrowPosition);
                    path.lineTo(bounds.left + arrowLength + padding, arrowPosition + padding / 2);
                    // Climbs the body's left edge to the top-left corner; close then returns to
                    // the start on the top edge.
                    path.lineTo(bounds.left + arrowLength + padding, bounds.top + cornerRadius + padding);
                    // 左上角
                    path.arcTo(new RectF(
                            bounds.left + arrowLength + padding,
                            bounds.top + padding,
                            bounds.left + cornerRadius + arrowLength,
                            bounds.top + cornerRadius
                    ), 180, 90);

                    path.close();
                }
                break;
            case RIGHT: //箭头在右侧
                // Mirror of LEFT: the body's right edge moves in by arrowLength, and the arrow tip
                // lands at right - 2 * padding.
                if (cornerRadius <= 0 || (padding > 0 && padding > cornerRadius)) {
                    buildRightPath(bounds, path, padding);
                } else {
                    // 上边
                    path.moveTo(bounds.left + cornerRadius + padding, bounds.top + padding);
                    // 右上角，留出箭头空间
                    path.lineTo(bounds.width() - cornerRadius - arrowLength - padding, bounds.top + padding);
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius - arrowLength,
                            bounds.top + padding,
                            bounds.right - padding - arrowLength,
                            bounds.top + cornerRadius
                    ), 270, 90);
                    // 绘制箭头
                    path.lineTo(bounds.right - arrowLength - padding, arrowPosition + padding / 2);
                    path.lineTo(bounds.right - padding - padding, arrowPosition + arrowWidth / 2);
                    path.lineTo(bounds.right - arrowLength - padding, arrowPosition + arrowWidth - padding / 2);
                    // 向内移动右下角
                    path.lineTo(bounds.right - arrowLength - padding, bounds.bottom - padding - cornerRadius);
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius - arrowLength,
                            bounds.bottom - cornerRadius,
                            bounds.right - padding - arrowLength,
                            bounds.bottom - padding
                    ), 0, 90);
                    // 左下角
                    path.lineTo(bounds.left + padding + arrowLength, bounds.bottom - padding);
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.bottom - cornerRadius,
                            bounds.left + cornerRadius,
                            bounds.bottom - padding
                    ), 90, 90);
                    // 左上角
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.top + padding,
                            bounds.left + cornerRadius,
                            bounds.top + cornerRadius
                    ), 180, 90);
                    path.close();
                }
                break;
            case TOP: // 箭头在顶端
                // The body's top lies at top + arrowWidth + padding. The arrow rises from that
                // line to a tip at top + 2 * padding, centered at left + arrowPosition +
                // arrowLength / 2.
                if (cornerRadius <= 0 || (padding > 0 && padding > cornerRadius)) {
                    buildTopPath(bounds, path, padding);
                } else {
                    // 上边，绘制箭头
                    path.moveTo(Math.min(arrowPosition, cornerRadius) + bounds.left + padding, bounds.top + arrowWidth + padding);
                    // The start point above uses min(arrowPosition, cornerRadius), so it never
                    // lies right of the arrow base when the arrow sits closer to the left than the
                    // corner width. For example, arrowPosition 4 with cornerRadius 8 starts at
                    // left + 4 + padding.
                    path.lineTo(bounds.left + arrowPosition + padding / 2, bounds.top + arrowWidth + padding);
                    path.lineTo(bounds.left + arrowPosition + arrowLength / 2, bounds.top + padding + padding);
                    path.lineTo(bounds.left + arrowPosition + arrowLength - padding / 2, bounds.top + arrowWidth + padding);
                    // From the arrow's right base, the top edge continues to where the top-right
                    // corner begins.
                    path.lineTo(bounds.right - padding - cornerRadius, bounds.top + arrowWidth + padding);
                    // 右上角
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.top + arrowWidth + padding,
                            bounds.right - padding,
                            bounds.top + arrowWidth + cornerRadius
                    ), 270, 90);
                    path.lineTo(bounds.right - padding, bounds.bottom - padding - cornerRadius);
                    // 右下角
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.bottom - cornerRadius,
                            bounds.right - padding,
                            bounds.bottom - padding
                    ), 0, 90);
                    path.lineTo(bounds.left + padding + cornerRadius, bounds.bottom - padding);
                    // 左下角
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.bottom - cornerRadius,
                            bounds.left + cornerRadius,
                            bounds.bottom - padding
                    ), 90, 90);
                    // Climbs the left edge to the top-left oval; close then draws the top edge
                    // back to the start point left of the arrow.
                    path.lineTo(bounds.left + padding, bounds.top + arrowWidth + padding + cornerRadius);
                    // 左上角
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.top + arrowWidth + padding,
                            bounds.left + cornerRadius,
                            bounds.top + cornerRadius + arrowWidth
                    ), 180, 90);
                    path.close();
                }
                break;
            case BOTTOM: // 箭头在底部
                // Mirror of TOP: the body's bottom lies at bottom - arrowWidth - padding, and the
                // tip hangs at bottom - 2 * padding.
                if (cornerRadius <= 0 || (padding > 0 && padding > cornerRadius)) {
                    buildBottomPath(bounds, path, padding);
                } else {
                    // 上边
                    path.moveTo(bounds.left + cornerRadius + padding, bounds.top + padding);
                    path.lineTo(bounds.width() - cornerRadius - padding, bounds.top + padding);
                    // 右上角
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.top + padding,
                            bounds.right - padding,
                            bounds.top + cornerRadius
                    ), 270, 90);
                    path.lineTo(bounds.right - padding, bounds.bottom - arrowWidth - cornerRadius - padding);
                    // 右下角，预留箭头高度
                    path.arcTo(new RectF(
                            bounds.right - cornerRadius,
                            bounds.bottom - cornerRadius - arrowWidth,
                            bounds.right - padding,
                            bounds.bottom - arrowWidth - padding
                    ), 0, 90);
                    // 绘制箭头
                    path.lineTo(bounds.left + arrowLength + arrowPosition - padding / 2, bounds.bottom - arrowWidth - padding);
                    // The path runs clockwise, so the bottom arrow is traced right to left: right
                    // base at left + arrowPosition + arrowLength - padding / 2, then the tip, then
                    // the left base at left + arrowPosition + padding / 2.
                    path.lineTo(arrowLength / 2 + bounds.left + arrowPosition, bounds.bottom - padding - padding);
                    path.lineTo(bounds.left + arrowPosition + padding / 2, bounds.bottom - arrowWidth - padding);
                    // As for TOP, min(cornerRadius, arrowPosition) keeps this point from passing
                    // the arrow's left base.
                    path.lineTo(Math.min(cornerRadius, arrowPosition) + bounds.left + padding, bounds.bottom - arrowWidth - padding);
                    // 左下角
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.bottom - cornerRadius - arrowWidth,
                            bounds.left + cornerRadius,
                            bounds.bottom - arrowWidth - padding
                    ), 90, 90);
                    path.lineTo(bounds.left + padding, bounds.top + cornerRadius + padding);
                    // 左上角
                    path.arcTo(new RectF(
                            bounds.left + padding,
                            bounds.top + padding,
                            bounds.left + cornerRadius,
                            bounds.top + cornerRadius
                    ), 180, 90);
                    path.close();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Square-cornered LEFT shape with the same arrow points as the rounded branch, traced
     * clockwise from the top-left of the body.
     */
    public final void buildLeftPath(RectF bounds, Path path, float padding) {
        // 向右移动左上角，预留箭头宽度
        path.moveTo(arrowLength + bounds.left + padding, bounds.top + padding);
        path.lineTo(bounds.width() - padding, bounds.top + padding);
        path.lineTo(bounds.right - padding, bounds.bottom - padding);
        // 向内移动左下角
        path.lineTo(bounds.left + arrowLength + padding, bounds.bottom - padding);
        // 绘制箭头
        path.lineTo(bounds.left + arrowLength + padding, arrowWidth + arrowPosition - padding / 2);
        path.lineTo(bounds.left + padding + padding, arrowWidth / 2 + arrowPosition);
        path.lineTo(bounds.left + arrowLength + padding, arrowPosition + padding / 2);
        // 左上角
        path.lineTo(bounds.left + arrowLength + padding, bounds.top + padding);
        path.close();
    }

    /**
     * Starts on the body's top line at left + arrowPosition + padding and steps back to the
     * arrow's left base at padding / 2. After going round the rectangle it returns to that start;
     * with padding 0 the first two points coincide.
     */
    public final void buildTopPath(RectF bounds, Path path, float padding) {
        // 上边，绘制箭头
        path.moveTo(bounds.left + arrowPosition + padding, bounds.top + arrowWidth + padding);
        path.lineTo(bounds.left + arrowPosition + padding / 2, bounds.top + arrowWidth + padding);
        path.lineTo(bounds.left + arrowPosition + arrowLength / 2, bounds.top + padding + padding);
        path.lineTo(bounds.left + arrowPosition + arrowLength - padding / 2, bounds.top + arrowWidth + padding);
        path.lineTo(bounds.right - padding, bounds.top + arrowWidth + padding);
        path.lineTo(bounds.right - padding, bounds.bottom - padding);
        path.lineTo(bounds.left + padding, bounds.bottom - padding);
        path.lineTo(bounds.left + padding, bounds.top + arrowWidth + padding);
        path.lineTo(bounds.left + arrowPosition + padding, bounds.top + arrowWidth + padding);
        path.close();
    }


    /**
     * Traced clockwise from the top-left. Along the bottom the arrow runs right to left, and the
     * extra point at left + arrowPosition + padding lies on the same line as its neighbours.
     */
    public final void buildBottomPath(RectF bounds, Path path, float padding) {
        path.moveTo(bounds.left + padding, bounds.top + padding);
        path.lineTo(bounds.right - padding, bounds.top + padding);
        path.lineTo(bounds.right - padding, bounds.bottom - arrowWidth - padding);
        // 绘制箭头
        path.lineTo(bounds.left + arrowLength + arrowPosition - padding / 2, bounds.bottom - arrowWidth - padding);
        path.lineTo(arrowLength / 2 + bounds.left + arrowPosition, bounds.bottom - padding - padding);
        path.lineTo(bounds.left + arrowPosition + padding / 2, bounds.bottom - arrowWidth - padding);
        path.lineTo(bounds.left + arrowPosition + padding, bounds.bottom - arrowWidth - padding);
        path.lineTo(bounds.left + padding, bounds.bottom - arrowWidth - padding);
        path.lineTo(bounds.left + padding, bounds.top + padding);
        path.close();
    }

    /**
     * Square-cornered RIGHT shape: the body's right edge is at right - arrowLength - padding,
     * except where the arrow reaches out to right - 2 * padding. The top line ends at
     * bounds.width() - arrowLength - padding, which matches that edge only when bounds.left is 0.
     */
    public final void buildRightPath(RectF bounds, Path path, float padding) {
        path.moveTo(bounds.left + padding, bounds.top + padding);
        path.lineTo(bounds.width() - arrowLength - padding, bounds.top + padding);
        path.lineTo(bounds.right - arrowLength - padding, arrowPosition + padding / 2);
        path.lineTo(bounds.right - padding - padding, arrowPosition + arrowWidth / 2);
        path.lineTo(bounds.right - arrowLength - padding, arrowPosition + arrowWidth - padding / 2);
        path.lineTo(bounds.right - arrowLength - padding, bounds.bottom - padding);
        path.lineTo(bounds.left + padding, bounds.bottom - padding);
        path.lineTo(bounds.left + padding, bounds.top + padding);
        path.close();
    }

}
