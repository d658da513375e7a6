/*
 * Renders the panel's root view into a screen-wide bitmap and stores it in panel.thanksBitmap. The
 * existing bitmap is reused when its size matches; otherwise a new RGB_565 bitmap is created and
 * the old one goes to AdBitmapPool. The view, or the view from BitmapViewProvider, is measured
 * exactly to that size. It is drawn over the reader background colour and then reset to
 * transparent.
 */
package app.reader.clipboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;

import ad.reader.overlay.AdBitmapPool;
import app.reader.menu2.BitmapViewProvider;
import app.reader.menu2.ReaderHelper;

public class ViewSnapshotTask implements Runnable {
    public final ReaderTailView panel;

    public ViewSnapshotTask(ReaderTailView panel) {
        this.panel = panel;
    }


    @Override
    public void run() {
        View view = panel.rootView;
        if (view == null) return;
        // The height comes from the last measure pass. A view that was never measured gives a
        // height of 0, createBitmap then throws, and thanksBitmap ends up null.
        int height = view.getMeasuredHeight();
        Bitmap bitmap = panel.thanksBitmap;
        DisplayMetrics metrics = ReaderHelper.getReaderContext().getResources().getDisplayMetrics();
        int width;
        // The width is widthPixels in portrait and heightPixels in landscape.
        if (ReaderHelper.isLandscape()) {
            width = metrics.heightPixels;
        } else {
            width = metrics.widthPixels;
        }
        // stays null when the bitmap could not be allocated
        Bitmap snapshot = null;
        render:
        {
            try {
                if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width ||
                        bitmap.getHeight() != height) {
                    // An allocation failure, OutOfMemoryError included, breaks out of the block
                    // with snapshot still null.
                    Bitmap newBm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    if (bitmap != null && bitmap != newBm) AdBitmapPool.recycleBitmap(bitmap);
                    bitmap = newBm;
                }

                if (view == null) break render;
            } catch (Exception e) {
                e.printStackTrace();
                break render;
            } catch (OutOfMemoryError e) {
                break render;
            }

            try {
                int h = View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);
                int v = View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY);
                view.measure(h, v);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                View content = view;
                if (view instanceof BitmapViewProvider) {
                    content = ((BitmapViewProvider) view).getBitmapView();
                }
                content.measure(h, v);
                content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());

                // The background colour is set only while drawing, so the live view stays
                // transparent afterwards.
                Canvas c = new Canvas(bitmap);
                content.setBackgroundColor(ReaderHelper.getBackgroundColor(view.getContext()));
                content.draw(c);
                content.setBackgroundColor(Color.TRANSPARENT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            snapshot = bitmap;
        }
        panel.thanksBitmap = snapshot;

    }
}
