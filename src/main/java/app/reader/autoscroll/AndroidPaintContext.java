/*
 * Implements the PaintContext drawing operations on an Android Canvas: text measuring and drawing,
 * filled and rounded rectangles, a progress bar, drawables and a background image. The constructor
 * sets up textPaint from four static font options, and setFont then sets its typeface, size and
 * decoration. Typefaces are resolved through FontManager's font map and cached per family and
 * style in FontManager.typefaceCache. loadImage decodes a background once per file into the static
 * currentFile/currentBitmap pair, so every instance shares it; it shapes the image with
 * applyScaleMode and copies a view-sized window of it to the canvas. fillPaint is shared by
 * setBackgroundColor, setBorderColor, fillRect and the progress bar, so a colour set by one
 * carries into the others.
 */
package app.reader.autoscroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextPaint;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import app.graphics.BitmapUtil;
import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.color.ArgbColor;
import app.reader.core.view.PaintContext;
import app.reader.fill.TileMode;

public final class AndroidPaintContext extends PaintContext {
    /**
     * Shared by all instances; loadImage reuses it as long as the same file is requested and
     * needsReload stays false.
     */
    public static Bitmap currentBitmap;
    public static ZLFile currentFile;
    public static BoolStyleProperty antiAliasOption = new BoolStyleProperty("Fonts", "AntiAlias", true);
    public static BoolStyleProperty deviceKerningOption = new BoolStyleProperty("Fonts", "DeviceKerning", false);
    public static BoolStyleProperty ditheringOption = new BoolStyleProperty("Fonts", "Dithering", false);
    public static BoolStyleProperty subpixelOption = new BoolStyleProperty("Fonts", "Subpixel", false);
    /**
     * When true, loadImage decodes the image again even for an unchanged file, then resets the
     * flag.
     */
    public static boolean needsReload = false;
    public final int bitmapHeight;
    public final int bitmapWidth;
    public final Canvas canvas;
    public Context context;
    public final Paint embossPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public Paint roundRectPaint = new Paint();
    public boolean showBaselines = false;
    /**
     * Set by setBackgroundColor and by loadImage to the image's average colour; loadImage paints
     * it when no bitmap could be decoded.
     */
    public ArgbColor textBackgroundColor = new ArgbColor(255, 0, 0, 0);
    public final TextPaint textPaint = new TextPaint();
    public final int viewHeight;
    public final int viewWidth;
    /**
     * Top-left corner of the window in the scaled background bitmap that loadImage copies onto the
     * canvas.
     */
    public final int bitmapX;
    public final int bitmapY;
    public final int rightMargin;

    public AndroidPaintContext(Canvas canvas, int viewWidth, int viewHeight, int rightMargin, int bitmapWidth, int bitmapHeight, int bitmapx, int bitmapy, Context context)
    {
        // allocated but never stored
        new Paint();
        new Paint();
        new Paint();
        this.canvas = canvas;
        // getWidth reports the width without the right margin, e.g. 720 with a 40 margin gives
        // 680; setBackgroundColor adds the margin back so its fill covers the full canvas.
        this.viewWidth = viewWidth - rightMargin;
        this.viewHeight = viewHeight;
        this.rightMargin = rightMargin;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        bitmapX = bitmapx;
        bitmapY = bitmapy;
        // The application context is kept rather than the one passed in; applyScaleMode reads
        // resources from it for nine-patch drawing.
        this.context = context.getApplicationContext();
        textPaint.setLinearText(false);
        textPaint.setAntiAlias(antiAliasOption.getValue());
        // 0x100 is the device kerning flag
        if(deviceKerningOption.getValue())
        {
            textPaint.setFlags(textPaint.getFlags() | 0x100);
        } else
        {
            // Clears only the 0x100 bit and keeps every other flag.
            textPaint.setFlags(textPaint.getFlags() & 0xfffffeff);
        }
        textPaint.setDither(ditheringOption.getValue());
        textPaint.setSubpixelText(subpixelOption.getValue());
        outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        embossPaint.setColor(Color.rgb(255, 127, 0));
        embossPaint.setAntiAlias(true);
        embossPaint.setDither(true);
        embossPaint.setStrokeWidth(4F);
        embossPaint.setStyle(android.graphics.Paint.Style.STROKE);
        embossPaint.setPathEffect(new CornerPathEffect(5F));
        embossPaint.setMaskFilter(new EmbossMaskFilter(new float[] {
            1.0F, 1.0F, 1.0F
        }, 0.4F, 6F, 3.5F));
    }

    @Override
    public int getFontSize()
    {
        return (int)textPaint.getTextSize();
    }

    @Override
    public int getDescent()
    {
        // Adds 0.5 before truncating, which rounds a positive descent to the nearest pixel, e.g.
        // 4.6 becomes 5.
        return (int)(0.5F + textPaint.descent());
    }

    public Canvas getCanvas()
    {
        return canvas;
    }

    @Override
    public int getWidth()
    {
        return viewWidth;
    }

    @Override
    public int getHeight()
    {
        return viewHeight;
    }

    @Override
    public int getSpaceWidth()
    {
        return (int)(0.5F + textPaint.measureText(" ", 0, 1));
    }

    @Override
    public int measureText(char ac[], int i, int j)
    {
        float f;

        // A first scan looks for a soft hyphen, so the copy below is made only when one is
        // present.
        boolean specialCase = false;
        for(int k = i; k < i + j; k++)
        {
            if(ac[k] != '\u00AD')
            {
                continue;
            }

            specialCase = true;
            break;
        }

        if(!specialCase)
        {
            // This path truncates without the 0.5 added below, e.g. a 12.7 width gives 12 here but
            // 13 on the soft-hyphen path.
            f = textPaint.measureText(new String(ac, i, j));
        } else
        {
            // soft hyphens are left out of the measured text
            char ac1[] = new char[j];
            int l = 0;
            for(int i1 = i; i1 < i + j; i1++)
            {
                char c = ac[i1];
                if(c != '\u00AD')
                {
                    ac1[l++] = c;
                }
            }

            f = 0.5F + textPaint.measureText(ac1, 0, l);
        }
        return (int)f;
    }

    @Override
    public void setTextColor(ArgbColor zlcolor, int alpha)
    {
        // The alpha comes from the alpha argument; the colour's own alpha is not used.
        textPaint.setColor(Color.argb(alpha, zlcolor.red, zlcolor.green, zlcolor.blue));
    }

    @Override
    public void setBackgroundColor(ArgbColor color)
    {
        textBackgroundColor = color;
        fillPaint.setColor(Color.argb(color.alpha, color.red, color.green, color.blue));
        // Paints the whole canvas at once, right margin included, covering anything drawn before.
        canvas.drawRect(0.0F, 0.0F, viewWidth + rightMargin, viewHeight, fillPaint);
    }

    @Override
    public void setBorderColor(ArgbColor color, int alpha)
    {
        // Because fillPaint is shared, this colour also applies to later fillRect calls and to the
        // progress bar fill.
        fillPaint.setColor(Color.argb(alpha, color.red, color.green, color.blue));
        roundRectPaint.setColor(Color.argb(alpha, color.red, color.green, color.blue));
    }

    @Override
    public void setFont(String s, int i, boolean flag, boolean flag1, boolean flag2, boolean flag3)
    {
        int j = 0;
        int k = 0;
        int l = 0;

        // installed font families take precedence over the built-in ones
        boolean found = false;
        // Matching ignores case, and the map's own spelling is kept so the later getFontMap and
        // typefaceCache lookups use the same key.
        Iterator<String> iterator = FontManager.getFontMap(false).keySet().iterator();
        while(iterator.hasNext())
        {
            String family = iterator.next();
            if(family.equalsIgnoreCase(s))
            {
                s = family;
                found = true;
                break;
            }
        }

        if(!found)
        {
            // Any unmatched name ends up as one of the three generic families, with sans-serif as
            // the default.
            if("serif".equalsIgnoreCase(s) || "droid serif".equalsIgnoreCase(s))
            {
                s = "serif";
            } else
                if("sans-serif".equalsIgnoreCase(s) || "sans serif".equalsIgnoreCase(s) || "droid sans".equalsIgnoreCase(s))
                {
                    s = "sans-serif";
                } else
                    if("monospace".equalsIgnoreCase(s) || "droid mono".equalsIgnoreCase(s))
                    {
                        s = "monospace";
                    } else
                    {
                        s = "sans-serif";
                    }
        }

        // The style index uses the Typeface constants, BOLD as 1 and ITALIC as 2, so flag and
        // flag1 both true give 3, BOLD_ITALIC.
        if(flag)
        {
            j = k | 1;
        } else
        {
            j = k;
        }

        if(flag1)
        {
            l = j | 2;
        } else
        {
            l = j;
        }
        Map<String,Typeface[]> typefaceCache = FontManager.typefaceCache;
        // Each family has a four-slot array indexed by style, created on first use.
        Typeface atypeface[] = typefaceCache.get(s);
        if(atypeface == null)
        {
            atypeface = new Typeface[4];
            typefaceCache.put(s, atypeface);
        }
        Typeface typeface = atypeface[l];
        if(typeface == null)
        {
            File[] file = FontManager.getFontMap(false).get(s);
            if(file != null)
            {
                try
                {
                    int i1 = 0;
                    boolean flag4 = false;
                    // When the requested style has no file, the first style that has one is used;
                    // the result is cached under that style and also under the requested one.
                    if(file[l] == null)
                    {
                        // fall back to the first available style of the family
                        for(int j1 = 0; j1 < 4; j1++)
                        {
                            if(file[j1] == null)
                            {
                                continue;
                            }
                            i1 = j1;
                            flag4 = true;
                            break;
                        }
                    } else
                    {
                        i1 = l;
                        flag4 = true;
                    }
                    if(flag4)
                    {
                        if(atypeface[i1] != null)
                        {
                            typeface = atypeface[i1];
                        } else
                        {
                            typeface = Typeface.createFromFile(file[i1]);
                        }
                        atypeface[i1] = typeface;
                    }
                }
                catch(Throwable throwable) { }
            }

            if(typeface == null)
            {
                // Falls back to the system family of that name with the computed style.
                typeface = Typeface.create(s, l);
            }
            atypeface[l] = typeface;
        }

        textPaint.setTypeface(typeface);
        textPaint.setTextSize(i);
        textPaint.setUnderlineText(flag2);
        textPaint.setStrikeThruText(flag3);
    }

    @Override
    public void fillRect(int i, int j, int k, int l)
    {
        // XOR swaps order the corners so i <= k and j <= l; the +1 below makes the far edges
        // inclusive, e.g. (5,5,2,2) fills x and y from 2 to 6.
        if(k < i)
        {
            k ^= i;
            i ^= k;
            k ^= i;
        }
        if(l < j)
        {
            l ^= j;
            j ^= l;
            l ^= j;
        }
        canvas.drawRect(i, j, k + 1, l + 1, fillPaint);
    }

    @Override
    public void drawText(int i, int j, char ac[], int k, int l)
    {
        Paint.FontMetrics fontMetrics;

        int i1;

        // After this loop i1 equals k + l exactly when the run has no soft hyphen.
        for(i1 = k; i1 < k + l; i1++)
        {
            if(ac[i1] != '\u00AD')
            {
                continue;
            }

            break;
        }

        fontMetrics = textPaint.getFontMetrics();
        int y;
        if(fontMetrics != null)
        {
            // ascent - top is never negative, so the pen moves up by that gap, e.g. top -30 and
            // ascent -25 draw at j - 5.
            y = j - (int)(fontMetrics.ascent - fontMetrics.top);
        } else
        {
            y = j;
        }
        if(i1 == k + l)
        {
            canvas.drawText(ac, k, l, i, y, textPaint);
        } else
        {
            // soft hyphens are not drawn
            char ac1[] = new char[l];
            int j1 = 0;
            for(i1 = k; i1 < k + l; i1++)
            {
                char c = ac[i1];
                if(c != '\u00AD')
                {
                    ac1[j1++] = c;
                }
            }

            canvas.drawText(ac1, 0, j1, i, y, textPaint);
        }
        // The guide lines are drawn with textPaint and leave its colour blue, so the text colour
        // must be set again before more text is drawn.
        if(showBaselines && fontMetrics != null)
        {
            // Both guide lines are measured from j, not from the adjusted y.
            float lineY = j + fontMetrics.bottom;
            float topY = j + fontMetrics.top;
            textPaint.setColor(0xff000000);
            canvas.drawLine(0.0F, lineY, viewWidth, lineY, textPaint);
            textPaint.setColor(0xff0000ff);
            canvas.drawLine(0.0F, topY, viewWidth, topY, textPaint);
        }

        return;
    }

    @Override
    public void drawRoundRect(int x, int y, int w, int h, int r, android.graphics.Paint paint)
    {
        if(canvas != null)
        {
            RectF rectF = new RectF(x, y, x + w, y + h);
            canvas.drawRoundRect(rectF, r, r, paint);
        }
    }

    public void drawProgressBar(int positionX, int positionY, int width, int height, int borderWidth, int internalMargin, int markWidth, int markHeight, int progress)
    {
        // progress is clamped to 0 to 100, and borderWidth and internalMargin are raised to at
        // least 1.
        if(progress < 0)
        {
            progress = 0;
        } else
            if(progress > 100)
            {
                progress = 100;
            }
        if(borderWidth <= 0)
        {
            borderWidth = 1;
        }
        if(internalMargin <= 0)
        {
            internalMargin = 1;
        }
        // Doubled so the size checks count the margin on both sides, e.g. border 2 and margin 3
        // require a width above 12.
        internalMargin *= 2;
        
        if(width <= borderWidth * 3 + internalMargin)
        {
            throw new IllegalArgumentException("width must be bigger than 3 * lineWidth + 2 * internalMargin");
        }
        if(height < internalMargin + borderWidth * 2)
        {
            throw new IllegalArgumentException("height must be bigger than 2 * lineWidth + 2 * internalMargin");
        }
        // Sizes are rounded up to even numbers so the halvings by >> 1 below are exact.
        if(markWidth % 2 != 0)
        {
            markWidth++;
        }
        if(markHeight % 2 != 0)
        {
            markHeight++;
        }
        if(height % 2 != 0)
        {
            height++;
        }
        if(canvas != null)
        {
            roundRectPaint.setAntiAlias(true);
            roundRectPaint.setStyle(android.graphics.Paint.Style.STROKE);
            roundRectPaint.setStrokeWidth(borderWidth);
            fillPaint.setAntiAlias(true);

            // The outline is inset by half the stroke so the stroke stays inside positionX to
            // positionX + width.
            int x1 = positionX + borderWidth / 2;
            int y1 = positionY + borderWidth / 2;
            int x2 = positionX + width;
            int y2 = positionY + height;

            RectF rectF1 = new RectF(x1, y1, x2 - borderWidth / 2, y2 - borderWidth / 2);
            canvas.drawRoundRect(rectF1, 3F, 3F, roundRectPaint);

            // The fill spans progress percent of the inner width with a 2 px gap on each side,
            // e.g. width 200, border 2 and progress 50 give 0.5 * 192 = 96.
            float x = (float)progress / 100F * (float)(width - borderWidth * 2 - 4);

            RectF rectF2 = new RectF(positionX + borderWidth + 2, positionY + borderWidth + 2, positionX + borderWidth + 2 + x, y2 - borderWidth - 2);
            canvas.drawRoundRect(rectF2, 2F, 2F, fillPaint);

            // the mark is a small rounded tab to the right of the bar
            int centerY = height / 2 + positionY;
            // The mark starts at the bar's right edge x2, outside the given width, and uses the
            // fill colour.
            int markLeft = x2;
            int markTop = centerY - (markHeight >> 1);
            int markRight = x2 + (markWidth >> 1);
            int markBottom = centerY + (markHeight >> 1);

            RectF rectFMark1 = new RectF(markLeft, markTop, markRight, markBottom);
            canvas.drawRect(rectFMark1, fillPaint);

            // Two quarter-circle arcs, top-right from -90 degrees and bottom-right from 0 degrees,
            // round the right end of the mark around the middle rectangle.
            RectF rectFMark2 = new RectF(markLeft, markTop, markLeft + markWidth, markTop + markWidth);
            canvas.drawArc(rectFMark2, -90F, 90F, true, fillPaint);

            RectF rectFMark3 = new RectF(markRight, markTop + (markWidth >> 1), markLeft + markWidth, markBottom - (markWidth >> 1));
            canvas.drawRect(rectFMark3, fillPaint);

            RectF rectFMark4 = new RectF(markLeft, markBottom - markWidth, markLeft + markWidth, markBottom);
            canvas.drawArc(rectFMark4, 0.0F, 90F, true, fillPaint);
        }
    }

    @Override
    public void drawDrawable(Drawable drawable, int posX, int posY, int width, int height)
    {
        if(canvas != null && drawable != null)
        {
            // width and height are extents added to the position, not right and bottom
            // coordinates.
            drawable.setBounds(posX, posY, width + posX, height + posY);
            drawable.draw(canvas);
        }
    }

    @Override
    public void loadImage(ZLFile zlfile, TileMode tilemode)
    {
        // currentFile is updated before decoding, so a failed decode is not retried for the same
        // file until needsReload is set.
        if(!zlfile.equals(currentFile) || needsReload)
        {
            currentFile = zlfile;
            currentBitmap = null;
            needsReload = false;

            try
            {
                boolean flag = false;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores no alpha channel.
                options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
                if(zlfile.getPath() != null)
                {
                    String path = zlfile.getPath().toLowerCase();
                    // Only names with the .9 suffix are treated as nine-patch and may be
                    // downsampled.
                    if(path.endsWith(".9.jpg") || path.endsWith(".9.jpeg") || path.endsWith(".9.png"))
                    {
                        flag = true;
                    }
                }
                if(flag)
                {
                    // downsample nine-patch images that are far larger than the target
                    options.inJustDecodeBounds = true;
                    // The bounds-only pass reads the dimensions without pixels; the stream is
                    // opened again for the real decode.
                    BitmapFactory.decodeStream(zlfile.getInputStream(), null, options);
                    int scaleRatio = 1;
                    int decodeWidth = options.outWidth;
                    int decodeHeight = options.outHeight;
                    int orgWidth = decodeWidth, orgHeight = decodeHeight;
                    // Halves while both sides stay at least twice the target, e.g. 3000x2000 for
                    // 720x960 stops at 1500x1000 with inSampleSize 2.
                    while(true)
                    {
                        if(orgWidth < bitmapWidth * 2 || orgHeight < bitmapHeight * 2)
                        {
                            break;
                        }
                        orgWidth = orgWidth / 2;
                        orgHeight = orgHeight / 2;
                        scaleRatio = scaleRatio * 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = scaleRatio;
                }
                currentBitmap = applyScaleMode(BitmapFactory.decodeStream(zlfile.getInputStream(), null, options), tilemode);
            }
            catch(Throwable throwable) { }
        }
        if(currentBitmap != null)
        {
            // The average colour becomes the fallback background for later calls.
            textBackgroundColor = BitmapUtil.averageColor(currentBitmap);
            // Copies a viewWidth by viewHeight window starting at bitmapX, bitmapY to the canvas's
            // top-left corner.
            canvas.drawBitmap(currentBitmap, new Rect(bitmapX, bitmapY, bitmapX + viewWidth, bitmapY + viewHeight), new Rect(0, 0, viewWidth, viewHeight), fillPaint);
        } else
        {
            setBackgroundColor(textBackgroundColor);
        }
    }

    public final Bitmap applyScaleMode(Bitmap bitmap, TileMode fillmode)
    {
        if(bitmap == null)
        {
            return null;
        }

        int __bitmapWidth = bitmap.getWidth();
        int __bitmapHeight = bitmap.getHeight();
        Object bitmapCanvas;
        Canvas canvas;
        switch(fillmode.ordinal())
        {
            // Any other mode gives null, and loadImage then paints the background colour instead.
            default:
                bitmap = null;
                break;
            case 0:
                // tile the image over the whole area
                bitmapCanvas = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.getConfig());
                canvas = new Canvas(((Bitmap) (bitmapCanvas)));
                Paint paint = new Paint();
                int x = 0;
                do
                {
                    if(x >= bitmapWidth)
                    {
                        break;
                    }
                    // Tiles at native size from the origin; the canvas clips the last row and
                    // column.
                    for(int k1 = 0; k1 < bitmapHeight; k1 += __bitmapHeight)
                    {
                        canvas.drawBitmap(bitmap, x, k1, paint);
                    }

                    x += __bitmapWidth;
                } while(true);
                bitmap = ((Bitmap) (bitmapCanvas));
                break;

            case 1:
                // scale to the height, then repeat or crop horizontally
                int __imageWidth = bitmap.getWidth();
                int __imageHeight = bitmap.getHeight();
                // bitmapRatio scales the image to the target height and imageRatio maps target
                // pixels back to source pixels, e.g. 400x800 onto height 1200 gives scaleWidth
                // 600.
                float baseHeight = bitmapHeight;
                float imageRatio = __imageHeight / baseHeight;
                float bitmapRatio = baseHeight / __imageHeight;
                int scaleWidth = (int)((float)__imageWidth * bitmapRatio);
                bitmapCanvas = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.getConfig());
                canvas = new Canvas(((Bitmap) (bitmapCanvas)));
                Paint paint1 = new Paint();
                // A narrow image is repeated; with bitmapWidth 1500 and scaleWidth 600, copies go
                // at 0 and 600, then 1200 to 1500 takes 300 * 800/1200 = 200 source columns.
                if(scaleWidth < bitmapWidth) {
                    int width = 0;
                    int nleft = bitmapWidth;
                    do {
                        canvas.drawBitmap(bitmap, new Rect(0, 0, __imageWidth, __imageHeight), new Rect(width, 0, width + scaleWidth, bitmapHeight), paint1);
                        nleft -= scaleWidth;
                        if (nleft > scaleWidth) {
                            width += scaleWidth;
                        } else {
                            canvas.drawBitmap(bitmap, new Rect(0, 0, (int) ((float) nleft * imageRatio), __imageHeight), new Rect(width + scaleWidth, 0, bitmapWidth, bitmapHeight), paint1);
                            break;
                        }
                    }
                    while (true);
                } else {
                    // A wide image is cropped evenly on both sides; __x is half the excess
                    // converted to source pixels.
                    int __x = (int)((float)(scaleWidth - bitmapWidth) * imageRatio / 2.0F);
                    canvas.drawBitmap(bitmap, new Rect(__x, 0, __imageWidth - __x, __imageHeight), new Rect(0, 0, bitmapWidth, bitmapHeight), paint1);
                }
                bitmap = ((Bitmap) (bitmapCanvas));
                break;

            case 2:
                // stretch, honouring a nine-patch chunk when present
                int __width1 = bitmap.getWidth();
                int __height1 = bitmap.getHeight();
                bitmapCanvas = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.getConfig());
                canvas = new Canvas(((Bitmap) (bitmapCanvas)));
                byte abyte0[] = bitmap.getNinePatchChunk();
                // Without a valid nine-patch chunk the image is stretched to the target size,
                // ignoring aspect ratio.
                if(NinePatch.isNinePatchChunk(abyte0))
                {
                    NinePatch ninepatch = new NinePatch(bitmap, abyte0, null);
                    NinePatchDrawable ninepatchdrawable = new NinePatchDrawable(context.getResources(), ninepatch);
                    ninepatchdrawable.setBounds(new Rect(0, 0, bitmapWidth, bitmapHeight));
                    ninepatchdrawable.draw(canvas);
                } else
                {
                    Paint paint2 = new Paint();
                    canvas.drawBitmap(bitmap, new Rect(0, 0, __width1, __height1), new Rect(0, 0, bitmapWidth, bitmapHeight), paint2);
                }
                bitmap = ((Bitmap) (bitmapCanvas));
                break;
        }
        return bitmap;
    }
}
