/*
 * Delivers a loaded bitmap to a view. An ImageView shows it as its image, and any other view gets
 * it as a background drawable built with the given resources. A failed load leaves the view
 * unchanged.
 */
package app.novel.reader.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.novel.image.BitmapCallback;

public class BitmapViewCallback implements BitmapCallback {
    public final View view;
    public final Resources resources;

    public BitmapViewCallback(NovelShelfImageLoader novelShelfImageLoader, View view, Resources resources) {
        this.view = view;
        this.resources = resources;
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (this.view instanceof ImageView) {
            ((ImageView) this.view).setImageBitmap(bitmap);
        } else {
            // BitmapDrawable is built with the resources so the bitmap is sized for the screen
            // density, not drawn at raw pixel size.
            this.view.setBackground(new BitmapDrawable(this.resources, bitmap));
        }
    }
}
