package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.api.ReaderController;
import app.reader.fill.PageController;
import app.reader.text.config.action.ActionMap;

/**
 * Draws the bitmap onto the canvas, lets the widget draw on top of it unless
 * {@code drawOverlay} is set, then hands the current page controller to the widget.
 */
public class CanvasBitmapDrawer implements ZLAndroidWidget.q {
    public final ZLAndroidWidget.z widgetRef;
    public final Bitmap bitmap;
    public final boolean drawOverlay;


    public CanvasBitmapDrawer(ZLAndroidWidget.z widget, Bitmap bmp, boolean overlay) {
        this.widgetRef = widget;
        this.bitmap = bmp;
        this.drawOverlay = overlay;
    }


    @Override
    public void draw(Canvas canvas) {
        // A null canvas skips the drawing and leaves finished unset, but the page controller below is
        // still handed over.
        if (canvas != null) {
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, widgetRef.this$0.bitmapPaint);
            if(!drawOverlay)
                widgetRef.this$0.draw(canvas);
            widgetRef.finished = true;
        }
        // The registry instance must be a ReaderController or null; any other type throws
        // ClassCastException here.
        ActionMap controller = (ActionMap) ReaderController.instance;
        if (controller != null) {
            PageController pageController = controller.pageController;
            widgetRef.this$0.fitPageSize(pageController);
        }
    }
}
