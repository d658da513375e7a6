/*
 * Paints a prepared bitmap as one frame with the outer widget's bitmap paint, sharing the
 * context's countdown with any other drawer of that context. Whether or not a canvas was given, it
 * then refits the outer widget's page size to the page controller of the global reader controller,
 * when one exists.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.text.config.action.ActionMap;
import app.reader.core.api.ReaderController;
import app.reader.fill.PageController;

/**
 * Draws a ready bitmap at the canvas origin, then counts drawsLeft down and sets finished once it drops below
 * zero.
 */
public class DotExtras implements ZLAndroidWidget.q {
    public final ZLAndroidWidget.z context;
    public final Bitmap bitmap;

    public DotExtras(ZLAndroidWidget.z data, Bitmap bitmap) {
        this.context = data;
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.context.this$0.bitmapPaint);
            ZLAndroidWidget.z dc = this.context;
            dc.drawsLeft--;
            if (dc.drawsLeft < 0) {
                dc.finished = true;
            }
        }
        // The cast needs the global instance to be an ActionMap; a null instance skips the refit.
        ActionMap as = (ActionMap) ReaderController.instance;
        if (as != null) {
            PageController pc = as.pageController;
            this.context.this$0.fitPageSize(pc);
        }
    }
}
