/*
 * Renders a page turn on an Android Canvas, either as a corner curl with a folded flap or as a
 * flat strip when the turn goes to the previous page or starts in the middle third of the page
 * height. Touch handlers such as onAnimate and updateManualPosition set startX/startY and
 * touchX/touchY. startAnimation then moves touchX/touchY each frame along a straight line toward a
 * point two thirds of a page width left of the page, and drawScroll paints the current state.
 * drawCurl fetches the two page bitmaps into currentBitmap and scrollBitmap, and startAnimation
 * only moves anything once both are set. configure fixes the page size, resets timing and
 * invalidates the bitmap copies used below API 26.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.reader.core.api.ReaderController;
import app.graphics.BitmapUtil;
import app.reader.fill.PageController.PagePosition;
import app.reader.fill.PageController.ScrollDirection;
import app.reader.scroll.PageScroller;
import app.reader.page2.ReaderPresenter;
import app.reader.text.config.color.ArgbColor;

public class PageCurlRenderer extends PageScroller {
    /**
     * The shadow colours are plain black at falling alpha (205, 51, 26 and 0 of 255), and every
     * gradient fades between one of them and NO_SHADOW.
     */
    public static final int STRONG_SHADOW = Color.argb(205, 0, 0, 0);
    public static final int MEDIUM_SHADOW = Color.argb(51, 0, 0, 0);
    public static final int LIGHT_SHADOW = Color.argb(26, 0, 0, 0);
    public static final int NO_SHADOW = Color.argb(0, 0, 0, 0);
    public final Paint bitmapPaint;
    public final Paint shadowPaint;
    /**
     * Both paths are reused for every clip shape; each drawing pass rewinds them before adding new
     * contours.
     */
    public final Path frontPath;
    public final Path backPath;
    /**
     * Set by drawCurl from the page source and cleared when the animation ends; startAnimation
     * only moves the fold while both bitmaps are non-null.
     */
    public Bitmap currentBitmap;
    public Bitmap scrollBitmap;
    /**
     * Time of the last configure call, prefixed to cache keys so copies made before a reconfigure
     * never match again.
     */
    public long cacheStamp;
    /**
     * Soft references let copies be dropped under memory pressure, after which getCachedCopy makes
     * them again.
     */
    public Map<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * Colour painted under the mirrored page on the back of the flap, recomputed on every draw
     * from the reader settings or from the page's average colour.
     */
    public int curlColor;
    /**
     * Once true it stays true for this renderer; being volatile, a write is seen by a drawing
     * thread other than the one that made it.
     */
    public volatile boolean useOffscreen;
    /**
     * Page-sized target for off-screen drawing, reallocated only when its size no longer matches
     * the page.
     */
    public Bitmap offscreenBitmap;
    public final Paint mirrorPaint;


    public PageCurlRenderer(AdPageCache cache) {
        super(cache);
        this.bitmapPaint = new Paint();
        this.frontPath = new Path();
        this.backPath = new Path();
        this.bitmapCache = new HashMap();
        this.useOffscreen = false;
        this.shadowPaint = new Paint();
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.mirrorPaint = new Paint();
        this.mirrorPaint.setAntiAlias(false);
        // Alpha 32 of 255 makes the mirrored page a faint print over the curl colour on the back
        // of the flap.
        this.mirrorPaint.setAlpha(32);
    }


    /**
     * During a manual drag this records the finger and pins startX to one side: a finger left of
     * startX moves it to pageWidth, one right of it to -pageWidth. calcDirection then keeps
     * reporting next or previous for the rest of the drag while the finger stays on the page, and
     * an equal x leaves startX unchanged.
     */
    @Override
    public void updateManualPosition(int x, int y) {
        if (this.state == ScrollState.ManualScrolling) {
            this.touchX = x;
            this.touchY = y;
            if (this.startX > x) {
                this.startX = this.pageWidth;
            } else {
                if (this.startX >= x) {
                    return;
                }

                this.startX = -this.pageWidth;
            }

        }
    }


    @Override
    public void startAnimation(long time) {
        if (this.currentBitmap != null && this.scrollBitmap != null) {
            if (this.startTime == 0L) {
                // First frame: remember where the finger was and compute the animation length
                this.startTime = time;
                int width = this.pageWidth - this.offset;
                int startTouchX = this.touchX;
                this.lastX = startTouchX;
                float widthF = width;
                // maxLift bounds how far the fold point may sit from the top or bottom edge it
                // curls from; for example width 1000 and touchX 400 give sqrt(600 * 1000 / 3 +
                // 400) = sqrt(200400), about 447.
                float maxLift = (float) Math.sqrt((width - startTouchX) * widthF / 3.0F + startTouchX);
                int targetY;
                // For a drag started in the lower half, touchY is raised to at least pageHeight -
                // maxLift; in the else branch startY is already above half, so the test there is
                // false and touchY is used as it is.
                if (this.startY > this.pageHeight / 2) {
                    float bottomLimit = this.pageHeight - maxLift;
                    if (this.touchY < bottomLimit) {
                        targetY = (int) bottomLimit;
                    } else {
                        targetY = this.startY <= this.pageHeight / 2 && this.touchY > maxLift ? (int) maxLift : this.touchY;
                    }
                } else {
                    // For a drag started in the upper half, touchY is lowered to at most maxLift,
                    // so 600 becomes 447 in the example above.
                    targetY = this.startY <= this.pageHeight / 2 && this.touchY > maxLift ? (int) maxLift : this.touchY;
                }
                this.lastY = targetY;
                int travel;
                // A forward turn (direction > 0) travels to the right edge, any other turn to two
                // thirds of a width past the left edge; with width 1000 and touchX 400 that is 600
                // or int(666.67 + 400) = 1066 pixels.
                if (this.direction > 0) {
                    travel = width - this.touchX;
                } else {
                    travel = (int) (widthF * 0.6666667F + this.touchX);
                }
                // The duration scales animDuration by travel over the page width, so with
                // pageWidth 1000 the two cases above last 0.6 and 1.066 times animDuration; a
                // negative travel gives zero.
                this.duration = (long) ((double) (travel < 0 ? 0 : travel) / this.pageWidth * this.animDuration);
            }
            // While the state is not animated, a frame only performs the setup above and leaves
            // the touch point where it is.
            if (!this.state.animated) {
                return;
            }

            int animOffset = this.getAnimatedOffset(time);
            int width = this.pageWidth - this.offset;
            this.touchX = animOffset * this.direction + this.lastX;
            float widthF = width;
            // edgeY is the height at which the line ends near the top edge, mirrored to the bottom
            // when the drag started in the lower half; width 1000 gives int(1.73201 * 1000 / 8) =
            // 216.
            int edgeY = (int) (1.73201F * widthF / 8.0F);
            if (this.startY > this.pageHeight / 2) {
                edgeY = this.pageHeight - edgeY;
            }

            // The corner moves along a straight line towards a point left of the page
            float endX = widthF * -0.6666667F;
            int endXInt = (int) endX;
            // touchY is interpolated linearly between (lastX, lastY) and (endXInt, edgeY), so
            // touchX alone decides where on that line the corner sits; the result is then clamped
            // to the page height.
            int newTouchY = (int) ((float) (this.lastY - edgeY) / (this.lastX - endXInt) * (this.touchX - endXInt) + edgeY);
            this.touchY = newTouchY;
            if (newTouchY < 0) {
                this.touchY = 0;
            } else if (newTouchY > this.pageHeight) {
                this.touchY = this.pageHeight;
            }

            // The turn ends once the corner passes the left end point or reaches the right edge;
            // past the duration getAnimatedOffset returns 5/3 of a width plus 1, which pushes
            // touchX past one of them for a start point on the page.
            if (this.touchX <= endX || this.touchX >= width) {
                this.reset();
                // Dropping the bitmaps makes later calls reset until drawCurl supplies them again.
                this.currentBitmap = null;
                this.scrollBitmap = null;
            }
            return;
        }

        // Without both bitmaps there is nothing to animate, so the scroll state is reset.
        this.reset();
    }

    /**
     * Draws a flat turn: the back page fills the canvas, the front page is kept left of foldX, and
     * a strip from foldX to backEdge shows the curl colour with the front page mirrored faintly,
     * followed by three shadows. backEdge lies 40% of the remaining width right of the fold, and
     * for a previous-page turn both edges move left by that amount. Example: width 1000 and touchX
     * 600 give shift 160, fold 600 and edge 760, or fold 440 and edge 600 for a previous turn.
     */
    public final void drawTransition(Canvas canvas, Bitmap front, Bitmap back) {
        int width = Math.max(1, this.pageWidth - this.offset);
        // The fold is capped at the usable width, so a touch right of it leaves a strip of zero
        // width.
        int foldX = this.touchX < this.pageWidth - this.offset ?
                this.touchX : this.pageWidth - this.offset;
        int shift = (int) ((double) (width - foldX) * 0.4D);
        int backEdge = foldX + shift;
        if (this.getScrollDirection() == PagePosition.previous) {
            backEdge -= shift;
            foldX -= shift;
        }

        canvas.drawBitmap(back, 0.0F, 0.0F, this.bitmapPaint);
        this.frontPath.rewind();
        this.frontPath.moveTo(foldX, 0.0F);
        this.frontPath.lineTo(foldX, this.pageHeight);
        this.frontPath.lineTo(0.0F, this.pageHeight);
        this.frontPath.lineTo(0.0F, 0.0F);
        canvas.save();
        canvas.clipPath(this.frontPath);
        canvas.drawBitmap(front, 0.0F, 0.0F, this.bitmapPaint);
        canvas.restore();
        // The curl colour comes from the reader's background setting when the presenter and its
        // cached settings exist, otherwise from the front page's average colour.
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (presenter != null && presenter.getCachedSettings() != null) {
            this.curlColor = presenter.getCachedSettings().background.getValue().toColor();
        } else {
            ArgbColor sampled = BitmapUtil.averageColor(front);
            this.curlColor = Color.argb(sampled.alpha, sampled.red, sampled.green, sampled.blue);
        }

        this.backPath.rewind();
        this.backPath.moveTo(backEdge, 0.0F);
        this.backPath.lineTo(backEdge, this.pageHeight);
        this.backPath.lineTo(foldX, this.pageHeight);
        this.backPath.lineTo(foldX, 0.0F);
        canvas.save();
        canvas.clipPath(this.backPath);
        canvas.drawColor(this.curlColor);
        canvas.restore();
        canvas.save();
        canvas.clipPath(this.backPath);
        // Mirror the front page horizontally onto the back strip
        Matrix matrix = new Matrix();
        // Together the two steps map source x to pageWidth - x + foldX - offset, so the front
        // page's right edge (x = pageWidth - offset) lands on the fold line and the page continues
        // mirrored into the strip.
        matrix.postScale(-1.0F, 1.0F, (float) (this.pageWidth / 2), (float) (this.pageHeight / 2));
        matrix.postTranslate(foldX - this.offset, 0.0F);
        canvas.drawBitmap(front, matrix, this.mirrorPaint);
        canvas.restore();
        // A medium shadow fades out over 80 pixels right of backEdge, cast by the strip onto the
        // back page.
        LinearGradient gradient = new LinearGradient(backEdge,
                                                     0.0F,
                                                     backEdge + 80,
                                                     0.0F,
                                                     MEDIUM_SHADOW,
                                                     NO_SHADOW,
                                                     Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(gradient);
        canvas.drawRect(backEdge, 0.0F, backEdge + 80, this.pageHeight, this.shadowPaint);
        gradient =
                new LinearGradient(foldX, 0.0F, foldX - 18, 0.0F, LIGHT_SHADOW, NO_SHADOW, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(gradient);
        canvas.drawRect(foldX, 0.0F, foldX - 18, this.pageHeight, this.shadowPaint);
        int span = backEdge - foldX;
        // A light band covers the right half of the strip, start = backEdge - span/8 - 3*span/8,
        // and peaks in its middle because the three colours are spaced evenly; span 160 gives
        // start 760 - 20 - 60 = 680, and a start of 0 or less is raised to 1.
        int start = backEdge - (int) ((float) span * 0.125F) - (int) ((float) span * 0.375F);
        int gradientStart = start <= 0 ? 1 : start;
        gradient = new LinearGradient(gradientStart, 0.0F, backEdge, 0.0F,
                                      new int[]{NO_SHADOW, LIGHT_SHADOW, NO_SHADOW},
                                      (float[]) null, Shader.TileMode.CLAMP);
        this.shadowPaint.setShader(gradient);
        canvas.drawRect(gradientStart, 0.0F, backEdge, this.pageHeight, this.shadowPaint);
    }

    /**
     * Fetches both pages and picks a style: a previous-page turn, or a drag started within the
     * middle third of the height, uses drawTransition with the two pages in opposite roles, and
     * any other start curls the corner on the edge nearer startY. The corner curl clips the canvas
     * with several paths in turn. The area uncovered near the corner gets a strong shadow, the
     * rest of the current page is drawn flat, and the folded flap gets the curl colour, a mirrored
     * page and three light shadows.
     */
    public final void drawCurl(Canvas canvas) {
        Bitmap scroll = this.getScrollBitmap();
        Bitmap current = this.getCurrentBitmap();
        if (scroll != null && current != null) {
            this.scrollBitmap = scroll;
            this.currentBitmap = current;
            System.currentTimeMillis();
            // Below API 26, both bitmaps are replaced by cached ARGB_8888 copies; a copy can be
            // null if copying fails, and the check below then skips the frame.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                this.scrollBitmap = this.getCachedCopy(scroll);
                this.currentBitmap = this.getCachedCopy(current);
            }

            if (this.scrollBitmap != null && this.currentBitmap != null) {
                if (this.getScrollDirection() == PagePosition.previous) {
                    this.drawTransition(canvas, this.scrollBitmap, this.currentBitmap);
                } else if (this.startY > this.pageHeight / 3 && this.startY < this.pageHeight / 3 * 2) {
                    this.drawTransition(canvas, this.currentBitmap, this.scrollBitmap);
                } else {
                    canvas.drawBitmap(this.scrollBitmap, 0.0F, 0.0F, this.bitmapPaint);
                    int width = this.pageWidth - this.offset;
                    int cornerY = this.pageHeight;
                    // cornerY is the edge the curl comes from, 0 for a start in the top half and
                    // pageHeight otherwise, and oppositeY is the other edge.
                    if (this.startY <= cornerY / 2) {
                        cornerY = 0;
                    }
                    int oppositeY = Math.abs(this.pageHeight - cornerY);
                    int foldX = this.touchX;
                    int rawFoldY = this.touchY;
                    if (foldX > width) {
                        foldX = width;
                    }
                    float widthF = width;
                    int remaining = width - foldX;
                    float remainingF = remaining;
                    float foldXF = foldX;
                    float maxLift = (float) Math.sqrt(widthF * remainingF / 3.0F + foldXF);
                    // The fold point is kept within maxLift of the corner's edge; with cornerY 0,
                    // width 1000 and foldX 400, maxLift is about 447, so a touchY of 600 becomes
                    // 447.
                    int foldY = (cornerY == 0 ? rawFoldY > maxLift : this.pageHeight - rawFoldY > maxLift)
                            ? (int) (cornerY != 0 ? this.pageHeight - maxLift : maxLift) : rawFoldY;
                    int dx = foldX - width;
                    // max(1, ...) keeps both divisors non-zero when the touch is level with the
                    // corner or on the right edge, where integer division by zero would throw.
                    int absDx = Math.max(1, Math.abs(dx));
                    int dy = foldY - cornerY;
                    int absDy = Math.max(1, Math.abs(dy));
                    // Control points of the two bezier edges of the fold
                    int controlX = width == 0 ? (absDy * absDy / absDx + absDx) / 2
                            : width - (absDy * absDy / absDx + absDx) / 2;
                    int halfY = (absDx * absDx / absDy + absDy) / 2;
                    int controlY = cornerY != 0 ? cornerY - halfY : halfY;
                    float controlDx = foldX - controlX;
                    float dyF = dy;
                    // bottomOffset and sideOffset are half the distances from the fold point to
                    // the control points on the corner's edge and on the right edge; the sign
                    // flips place each curved fold edge's end on the side of its control point
                    // away from the corner.
                    float bottomOffset = (float) Math.sqrt(dyF * dyF + controlDx * controlDx) / 2.0F;
                    if (width == 0) {
                        bottomOffset = -bottomOffset;
                    }

                    float dxF = dx;
                    int controlDy = foldY - controlY;
                    float controlDyF = controlDy;
                    float sideOffset = (float) Math.sqrt(controlDyF * controlDyF + dxF * dxF) / 2.0F;
                    if (cornerY == 0) {
                        sideOffset = -sideOffset;
                    }
                    // rotation is the flap's angle in degrees (57.2958 per radian), turned a
                    // further 180 for a bottom corner; it rotates the mirrored page and the
                    // fold-edge shadows.
                    double angle = -(float) Math.atan2(dx, controlDy) * 57.29577951308232;
                    float rotation = (float) (cornerY != 0 ? angle + 180.0 : angle);
                    // Each tip lies one eighth of the way from its control point toward the fold
                    // point, shifted by a quarter of the matching offset, and each midpoint halves
                    // a fold-to-control segment; several of these sums are truncated by integer
                    // division before they become floats.
                    float bottomTipX = (controlX * 7 + foldX - bottomOffset * 2.0F) / 8.0F;
                    float bottomTipY = (cornerY * 7 + foldY) / 8;
                    float sideTipX = (width * 7 + foldX) / 8;
                    float sideTipY = (controlY * 7 + foldY - sideOffset * 2.0F) / 8.0F;
                    float bottomMidX = (foldX + controlX) / 2;
                    int ySum = foldY + cornerY;
                    float bottomMidY = ySum / 2;
                    float sideMidX = (foldX + width) / 2;
                    float sideMidY = (foldY + controlY) / 2;
                    float foldYF = foldY;
                    float sideA = this.distance(foldXF, foldYF, bottomTipX, bottomTipY);
                    float sideB = this.distance(bottomTipX, bottomTipY, sideTipX, sideTipY);
                    float sideC = this.distance(foldXF, foldYF, sideTipX, sideTipY);
                    // Heron's formula: height of the fold triangle over its tip edge
                    float semi = (sideA + sideB + sideC) / 2.0F;
                    // height is twice the triangle's area over sideB, which is the distance from
                    // the fold point to the line through the two tips; the shadow across the flap
                    // ends that far from the fold.
                    float height = (float) Math.sqrt((semi - sideC) * ((semi - sideB) * ((semi - sideA) * semi))) * 2.0F / sideB;
                    float diagonal = (float) Math.sqrt((float) (absDy * absDy + absDx * absDx));
                    // shadowEnd steps from the fold point toward the corner along (remaining,
                    // cornerDy) scaled by height / diagonal, while shadowStart is the midpoint
                    // between the fold point and the corner.
                    int shadowEndX = (int) (remainingF * height / diagonal + foldXF);
                    int cornerDy = cornerY - foldY;
                    int halfRemaining = remaining / 2;
                    int shadowEndY = (int) (cornerDy * height / diagonal + foldYF);
                    int shadowStartX = halfRemaining + foldX;
                    int shadowStartY = cornerDy / 2 + foldY;
                    // The edge point lies 18 pixels from the fold point on the side away from the
                    // corner, matching the width of the fold-edge gradient below.
                    int edgeX = (int) (foldXF - remaining * 18 / diagonal);
                    // The first clip is the area uncovered by the flap, between the curved fold
                    // edges and the corner; when a curved edge ends a full page height or width or
                    // more from the corner, the path also passes the far corner on that edge.
                    this.frontPath.rewind();
                    this.frontPath.moveTo(foldXF, foldYF);
                    this.frontPath.lineTo(sideMidX, sideMidY);
                    int edgeY = (int) (foldYF - cornerDy * 18 / diagonal);
                    float controlYF = controlY;
                    float sideEndY = controlYF - sideOffset;
                    this.frontPath.quadTo(widthF, controlYF, widthF, sideEndY);
                    float cornerYF = cornerY;
                    float sideSpan = sideEndY - cornerYF;
                    if (Math.abs(sideSpan) >= this.pageHeight) {
                        this.frontPath.lineTo(widthF, oppositeY);
                    }

                    this.frontPath.lineTo(widthF, cornerYF);
                    float controlXF = controlX;
                    float bottomEndX = controlXF - bottomOffset;
                    float bottomSpan = bottomEndX - widthF;
                    float absBottomSpan = Math.abs(bottomSpan);
                    if (absBottomSpan >= widthF) {
                        this.frontPath.lineTo(0.0F, cornerYF);
                    }

                    this.frontPath.lineTo(bottomEndX, cornerYF);
                    this.frontPath.quadTo(controlXF, cornerYF, bottomMidX, bottomMidY);
                    canvas.save();
                    canvas.clipPath(this.frontPath);
                    // Inside that area the shadow grows from none at the fold-to-corner midpoint
                    // to STRONG_SHADOW at the fold point.
                    this.shadowPaint.setShader(new LinearGradient(shadowStartX,
                                                                  shadowStartY,
                                                                  foldXF,
                                                                  foldYF,
                                                                  NO_SHADOW,
                                                                  STRONG_SHADOW,
                                                                  Shader.TileMode.CLAMP));
                    canvas.drawRect(0.0F, 0.0F, this.pageWidth, this.pageHeight, this.shadowPaint);
                    canvas.restore();
                    // The second path is the rest of the page outside the flap: it takes each
                    // optional corner point in exactly the cases the first path skipped it, and
                    // the current page is drawn flat inside it.
                    this.frontPath.rewind();
                    this.frontPath.moveTo(foldXF, foldYF);
                    this.frontPath.lineTo(sideMidX, sideMidY);
                    this.frontPath.quadTo(widthF, controlYF, widthF, sideEndY);
                    if (Math.abs(sideSpan) < this.pageHeight) {
                        this.frontPath.lineTo(widthF, oppositeY);
                    }

                    this.frontPath.lineTo(0.0F, oppositeY);
                    if (Math.abs(bottomSpan) < widthF) {
                        this.frontPath.lineTo(0.0F, cornerYF);
                    }

                    this.frontPath.lineTo(bottomEndX, cornerYF);
                    this.frontPath.quadTo(controlXF, cornerYF, bottomMidX, bottomMidY);
                    canvas.save();
                    canvas.clipPath(this.frontPath);
                    canvas.drawBitmap(this.currentBitmap, 0.0F, 0.0F, this.bitmapPaint);
                    canvas.restore();
                    ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
                    if (presenter != null && presenter.getCachedSettings() != null) {
                        this.curlColor = presenter.getCachedSettings().background.getValue().toColor();
                    } else {
                        ArgbColor sampled = BitmapUtil.averageColor(this.currentBitmap);
                        this.curlColor = Color.argb(sampled.alpha, sampled.red, sampled.green, sampled.blue);
                    }

                    // The flap outline runs from the fold point along both curved edges to the
                    // tips, with each quad control point a quarter of the way from its page-edge
                    // control point toward the fold.
                    this.backPath.rewind();
                    this.backPath.moveTo(foldXF, foldYF);
                    this.backPath.lineTo(sideMidX, sideMidY);
                    float sideCurveX = (width * 3 + foldX) / 4;
                    float sideCurveY = (controlY * 3 + foldY) / 4;
                    this.backPath.quadTo(sideCurveX, sideCurveY, sideTipX, sideTipY);
                    this.backPath.lineTo(bottomTipX, bottomTipY);
                    float bottomCurveX = (controlX * 3 + foldX) / 4;
                    float bottomCurveY = (cornerY * 3 + foldY) / 4;
                    this.backPath.quadTo(bottomCurveX, bottomCurveY, bottomMidX, bottomMidY);
                    canvas.save();
                    canvas.clipPath(this.backPath);
                    canvas.drawColor(this.curlColor);
                    canvas.restore();
                    canvas.save();
                    canvas.clipPath(this.backPath);
                    // Mirror the page onto the back of the curl
                    Matrix matrix = new Matrix();
                    // Flipping vertically, shifting by (dx, foldY + cornerY) and rotating by the
                    // flap angle around the fold point lays the page face-down over the flap,
                    // drawn at alpha 32 over the curl colour.
                    matrix.postScale(1.0F, -1.0F);
                    matrix.postTranslate(dxF, ySum);
                    matrix.postRotate(rotation, foldXF, foldYF);
                    canvas.drawBitmap(this.currentBitmap, matrix, this.mirrorPaint);
                    canvas.restore();
                    int shadowMidX = (shadowEndX - foldX) / 2 + foldX;
                    int shadowMidY = (shadowEndY - foldY) / 2 + foldY;
                    canvas.save();
                    canvas.clipPath(this.backPath);
                    // A light band crosses the flap from the middle of the shadow line to its end,
                    // peaking three quarters of the way along.
                    this.shadowPaint.setShader(new LinearGradient(shadowMidX,
                                                                  shadowMidY,
                                                                  shadowEndX,
                                                                  shadowEndY,
                                                                  new int[]{NO_SHADOW, LIGHT_SHADOW, NO_SHADOW},
                                                                  new float[]{0.0F, 0.75F, 1.0F},
                                                                  Shader.TileMode.CLAMP));
                    canvas.drawRect(0.0F, 0.0F, this.pageWidth, this.pageHeight, this.shadowPaint);
                    canvas.restore();
                    // One 18-pixel gradient from the fold point serves both fold-edge shadows;
                    // only its local rotation changes between the side half and the bottom half of
                    // the flap.
                    LinearGradient gradient = new LinearGradient(foldXF,
                                                                 foldYF,
                                                                 foldX + 18,
                                                                 foldYF,
                                                                 LIGHT_SHADOW,
                                                                 NO_SHADOW,
                                                                 Shader.TileMode.CLAMP);
                    this.backPath.rewind();
                    this.backPath.moveTo(foldXF, foldYF);
                    this.backPath.lineTo(sideMidX, sideMidY);
                    this.backPath.quadTo(sideCurveX, sideCurveY, sideTipX, sideTipY);
                    float edgeXF = edgeX;
                    float edgeYF = edgeY;
                    this.backPath.lineTo(edgeXF, edgeYF);
                    Matrix gradientMatrix = new Matrix();
                    gradientMatrix.postRotate(rotation, foldXF, foldYF);
                    gradient.setLocalMatrix(gradientMatrix);
                    this.shadowPaint.setShader(gradient);
                    canvas.save();
                    canvas.clipPath(this.backPath);
                    canvas.drawRect(0.0F, 0.0F, this.pageWidth, this.pageHeight, this.shadowPaint);
                    canvas.restore();
                    // The bottom half turns the gradient a further 270 degrees, with the sign
                    // depending on which edge the corner is on.
                    float extraRotation = cornerY == 0 ? -270.0F : 270.0F;
                    this.backPath.rewind();
                    this.backPath.moveTo(foldXF, foldYF);
                    this.backPath.lineTo(edgeXF, edgeYF);
                    this.backPath.lineTo(bottomTipX, bottomTipY);
                    this.backPath.quadTo(bottomCurveX, bottomCurveY, bottomMidX, bottomMidY);
                    Matrix secondMatrix = new Matrix();
                    secondMatrix.postRotate(rotation + extraRotation, foldXF, foldYF);
                    gradient.setLocalMatrix(secondMatrix);
                    this.shadowPaint.setShader(gradient);
                    canvas.save();
                    canvas.clipPath(this.backPath);
                    canvas.drawRect(0.0F, 0.0F, this.pageWidth, this.pageHeight, this.shadowPaint);
                    canvas.restore();
                }
            }
        }

    }

    /**
     * Resets for a new page size: getAnimatedOffset treats a startTime of -1 as not started, and a
     * fresh cacheStamp together with the cleared map drops every copy made of earlier pages.
     */
    @Override
    public void configure(ScrollDirection mode, int width, int height, int offset) {
        this.scrollMode = mode;
        this.pageWidth = width;
        this.pageHeight = height;
        this.offset = offset;
        this.startTime = -1L;
        this.cacheStamp = System.currentTimeMillis();
        this.bitmapCache.clear();
    }

    @Override
    public void drawScroll(Canvas canvas) {
        // In off-screen mode the curl is drawn into a page-sized bitmap that uses the scroll
        // page's config and is then copied onto the canvas; with no scroll bitmap nothing is
        // drawn.
        if (this.useOffscreen == true) {
            Bitmap scroll = this.getScrollBitmap();
            if (scroll == null) {
                return;
            }
            if (this.offscreenBitmap == null || this.offscreenBitmap.getWidth() != this.pageWidth || this.offscreenBitmap
                                                                                                            .getHeight() != this.pageHeight) {
                this.offscreenBitmap = Bitmap.createBitmap(this.pageWidth, this.pageHeight, scroll.getConfig());
            }
            Canvas offscreenCanvas = new Canvas(this.offscreenBitmap);
            this.drawCurl(offscreenCanvas);
            canvas.drawBitmap(this.offscreenBitmap, 0.0F, 0.0F, this.bitmapPaint);
        } else {
            // The first UnsupportedOperationException switches this renderer to the off-screen
            // path for good, and the recursive call redraws the frame once through that path.
            try {
                this.drawCurl(canvas);
            } catch (UnsupportedOperationException e) {
                // Clipping with paths is unsupported on this canvas, draw off-screen instead
                this.useOffscreen = true;
                this.drawScroll(canvas);
            }
        }
    }

    /**
     * Euclidean distance between two points, used for the sides of the flap triangle.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        float deltaX = x1 - x2;
        float deltaY = y1 - y2;
        return (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
    }

    /**
     * Pixels left to travel for the turn the touch implies: the distance to the right edge for
     * next, x itself for previous and 0 otherwise; pageWidth 1000 and x 300 give 700 for next or
     * 300 for previous.
     */
    @Override
    public int getDelta(int x, int y, int unused) {
        PagePosition position = this.calcDirection(x, y);
        int delta;
        if (position == PagePosition.next) {
            delta = this.pageWidth - x;
        } else if (position == PagePosition.previous) {
            delta = x;
        } else {
            delta = 0;
        }

        return delta;
    }

    /**
     * Returns 0 until a positive start time is set. Within the duration the offset grows with
     * elapsed time over animDuration times the full pageWidth, so half of animDuration on a
     * 1000-pixel page gives 500. Past the duration it jumps to 5/3 of the usable width plus 1
     * (1667 for width 1000, offset 0), far enough for startAnimation to end the turn.
     */
    @Override
    public int getAnimatedOffset(long time) {
        if (this.startTime <= 0L) {
            return 0;
        } else {
            long elapsed = time - this.startTime;
            int width = this.pageWidth;
            int span = width - this.offset;
            int result;
            if (elapsed > this.duration) {
                result = (int) ((float) span * 1.6666666F + 1.0F);
            } else {
                result = (int) ((double) elapsed / this.animDuration * width);
            }

            return result;
        }
    }

    /**
     * Copies are keyed by the configure stamp and the bitmap's string form; a copy whose soft
     * reference was cleared is made again.
     */
    public final Bitmap getCachedCopy(Bitmap bitmap) {
        String key = this.cacheStamp + bitmap.toString();
        SoftReference reference = this.bitmapCache.get(key);
        Bitmap cached = reference == null ? null : (Bitmap) reference.get();
        if (cached == null) {
            // A failed copy stores null in the reference, so the next lookup copies again and
            // drawCurl skips the frame meanwhile.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            reference = new SoftReference(bitmap);
            this.bitmapCache.put(key, reference);
        } else {
            bitmap = cached;
        }

        return bitmap;
    }

    /**
     * The direction follows where x lies relative to startX: left of it means next, right of it
     * means previous, and an equal x or a null scrollMode gives current.
     */
    @Override
    public PagePosition calcDirection(int x, int y) {
        return this.scrollMode == null ?
                PagePosition.current : (
                        this.startX > x ?
                                PagePosition.next : (
                                        this.startX < x ?
                                                PagePosition.previous :
                                                PagePosition.current));

    }

    /**
     * Sets up a turn without a drag. The start x is x capped at usable width - 3, with 0 replaced
     * by 3, while a null or too large x starts at usable width - 3 for a negative direction and at
     * 0 otherwise. The touch point lies one pixel beyond the start in the direction's sign, so
     * calcDirection reports next for a negative direction and previous otherwise, and a null y
     * puts both points at half the page height. Width 1000, offset 0, no x and direction -1 give
     * start 997 and touch 996.
     */
    @Override
    public void onAnimate(Integer x, Integer y) {
        int startPosition = 3;
        if (x != null && x <= this.pageWidth - this.offset) {
            if (x != 0) {
                int value = x;
                startPosition = this.pageWidth - this.offset - 3;
                if (value <= startPosition) {
                    startPosition = x;
                }
            }
        } else if (this.direction < 0) {
            startPosition = this.pageWidth - this.offset - 3;
        } else {
            startPosition = 0;
        }

        int touchPosition = this.direction < 0 ? startPosition - 1 : startPosition + 1;
        int touchYPosition;
        int startYPosition;
        if (y == null) {
            touchYPosition = this.pageHeight / 2;
            startYPosition = touchYPosition;
        } else {
            startYPosition = y;
            touchYPosition = y;
        }

        this.startX = startPosition;
        this.startY = startYPosition;
        this.touchX = touchPosition;
        this.touchY = touchYPosition;
    }
}
